// Stand-in for Umeng's FeedbackAgent (not served by any registry here): feedback goes out through Android's mail chooser.
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class FeedbackAgent {

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void startFeedbackActivity() {
        // No recipient is set; Umeng's own activity submits the feedback to Umeng.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getApplicationInfo().loadLabel(context.getPackageManager()) + " 意见反馈");
        context.startActivity(Intent.createChooser(intent, "意见反馈"));
    }
}
