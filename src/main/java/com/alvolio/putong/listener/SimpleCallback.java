/*
 * ResponseCallback that handles failures for a screen. An authentication failure closes every
 * activity through AppManager and opens login, while other errors toast their message in the
 * stored context. Subclasses still supply success and finish.
 */
package com.alvolio.putong.listener;

import android.content.Context;

import com.alvolio.putong.manager.AppManager;
import com.alvolio.putong.model.response.ResponseError;
import com.alvolio.putong.widget.UIHelp;

public abstract class SimpleCallback<T> extends ResponseCallback<T> {

    private Context context;

    public SimpleCallback(Context context) {
        this.context = context;
    }

    @Override
    public void failure(ResponseError errorType){
        switch (errorType.getErrorType()) {
            case AUTHENTICATIONFAILED:
                AppManager.getInstance().finishAll();
                AppManager.getInstance().startLoginActivity();
                break;
            case NETWORKERROR:
                UIHelp.toast(context, errorType.getErrorMessage());
                break;
            default:
                UIHelp.toast(context, errorType.getErrorMessage());
                break;
        }
    }
}
