/*
 * Base fragment whose progress methods forward to the hosting BaseActivity, guarded by isAdded so
 * that calls made while detached are ignored. Back clicks and finishActivity close the host
 * activity when one is attached.
 */
package com.alvolio.putong.base.ui;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.alvolio.putong.R;
import com.alvolio.putong.presenter.IDataView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public  abstract class BaseFragment extends Fragment implements IDataView{

    Dialog progressDialog;
    /**
     * Starts false, so showProgressDialog does nothing until a subclass calls
     * setEnableProgress(true). hideProgressDialog ignores this flag.
     */
    private boolean enableProgress;

   @ViewById(R.id.tv_title)
    public TextView title;

    @AfterViews
    public void afterViews(){
        progressDialog = new Dialog(getActivity(),R.style.dialog);
        progressDialog.setContentView(R.layout.layout_progress);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    public void setTitle(String string){
        title.setText(string);
    }

    @Override
    public void showProgressDialog() {
        // The cast requires the host to be a BaseActivity. That activity's own enableProgress
        // check also applies after this one.
        if (isAdded() && enableProgress){
            ((BaseActivity)getActivity()).showProgressDialog();
        }


    }

    @Override
    public void hideProgressDialog() {
        if (isAdded()){
            ((BaseActivity)getActivity()).hideProgressDialog();
        }
    }


    @Click(R.id.iv_back)
    public void back(){
        finishActivity();
    }

    @Override
    public void finishActivity() {
        if (getActivity()!=null){
            getActivity().finish();
        }

    }

    public void setEnableProgress(boolean enableProgress){
            this.enableProgress = enableProgress;
    }
}
