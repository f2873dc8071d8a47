/*
 * Provides the shared compose screen for a post: body text, up to nine picked images and an
 * optional location. The image and location pickers are started for a result, and onActivityResult
 * stores what they return in urls and location. Subclasses implement post(), which the confirm
 * button calls, and read the gathered data through getContent, getUrls and getLocation.
 */
package com.alvolio.putong.app;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvolio.putong.R;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public abstract class AbstractPost extends BaseActivity{

    @ViewById(R.id.et_content)
    EditText etContent;

    @ViewById(R.id.tv_title)
    TextView title;

    @ViewById(R.id.rootview)
    View rootView;

    @ViewById(R.id.tv_img_num)
    TextView tvNum;

    @ViewById(R.id.tv_location)
    TextView tv_location;

    @Click(R.id.et_content)
    public void editTextClick(){

    }
    @Click(R.id.confirm)
    protected void confirm(){
        post();
    }
    /**
     * Called by confirm; implementations read the inputs through the getters below.
     */
    public abstract void post();

    /**
     * Starts empty, so getUrls returns an empty list when nothing was picked; a later pick
     * replaces the list rather than adding to it.
     */
    private List<String> urls = new ArrayList<String>();
    private String location ;

    @Click(R.id.pic)
    public void addImage(){
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);// 是否显示调用相机拍照
        // Caps one pick at nine images in the selector's multi mode.
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 9);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Click(R.id.ll_location)
    public void addLocation(){
        Intent intent = new Intent(this,AddLocationActivity_.class);
        startActivityForResult(intent,REQUEST_ADDLOCATION);
    }

    public String getText(){
        return etContent.getText().toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_IMAGE){
            if(resultCode == Activity.RESULT_OK){
                tvNum.setVisibility(View.VISIBLE);
                // Replaces any earlier selection, and the count label then shows the new size, for
                // example "3" after picking three images.
                urls = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);//这就是获取的所有图片
                tvNum.setText(""+urls.size());
            }else{
                // A cancelled pick hides the count, but urls keeps the paths from any earlier
                // successful pick.
                tvNum.setVisibility(View.GONE);
            }
        }else if(requestCode == REQUEST_ADDLOCATION){
            if(resultCode == Activity.RESULT_OK){
                location = data.getStringExtra(Constants.LOCATION);
                // An empty returned string is still stored but hides the label; a cancelled
                // location screen leaves location unchanged.
                tv_location.setVisibility(TextUtils.isEmpty(location)?View.GONE:View.VISIBLE);
            }
        }

    }

    public String getContent(){
        // Unlike getText, this trims surrounding whitespace, so input made only of spaces gives an
        // empty string.
        return etContent.getText().toString().trim();
    }


    public List<String> getUrls(){
        return  urls;
    }


    public String getLocation(){
        return location;
    }

    /**
     * The two codes must differ, because onActivityResult tells the pickers apart only by them.
     */
    private final int REQUEST_IMAGE = 0;
    private final int REQUEST_ADDLOCATION=1;

}
