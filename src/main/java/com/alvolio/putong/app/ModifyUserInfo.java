/*
 * Shows the signed-in user's profile fields from UserManager's cached user info, and sends each
 * field to its own editor screen, a date dialog or a photo picker. onResume calls updateUserInfo,
 * so edits made on other screens appear on return. A birthday goes from the date picker into the
 * birthDay field, then to UserManager.setBirthday(this); the ISetBirthday methods birthDay() and
 * success() are what this activity exposes to that call. For an avatar, the bottom sheet starts
 * the camera or the gallery, onActivityResult keeps the image uri and calls updateAvatar(this),
 * path() turns that uri into a file path, and updateAvatarSuccess shows the new image and posts on
 * the user-info event bus.
 */
package com.alvolio.putong.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cocosw.bottomsheet.BottomSheet;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.alvolio.putong.R;
import com.alvolio.putong.utils.Constants;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.manager.UserManager;
import com.alvolio.putong.presenter.ISetBirthday;
import com.alvolio.putong.presenter.IUpdateAvatar;
import com.alvolio.putong.provider.EventBusProvider;
import com.alvolio.putong.utils.UriUtils;

import java.io.File;
import java.util.Calendar;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 更改用户信息
 */
@EActivity(R.layout.activity_modifyuserinfo)
public class ModifyUserInfo extends BaseActivity implements DatePickerDialog.OnDateSetListener,ISetBirthday,IUpdateAvatar{
    @ViewById(R.id.tv_nickname)
    TextView tv_nickname;

    @ViewById(R.id.tv_username)
    TextView tv_userName;

    @ViewById(R.id.tv_sex)
    TextView tv_sex;

    @ViewById(R.id.tv_birthday)
    TextView tv_birthday;

    @ViewById(R.id.tv_phone)
    TextView tv_phone;

    @ViewById(R.id.tv_mail)
    TextView tv_mail;

    @ViewById(R.id.iv_eidtusername)
    ImageView iv_editUserName;

    @ViewById(R.id.iv_eidtmail)
    ImageView iv_eidtmail;

    @ViewById(R.id.iv_eidtphone)
    ImageView iv_edit_phone;

    @ViewById(R.id.sd_avatar)
    SimpleDraweeView sd_avatar;

    /**
     * Captured once when the activity is built and never moved, so the date picker opens on that
     * day and not on the saved birthday.
     */
    final Calendar calendar = Calendar.getInstance();

    UserManager accountManager = UserManager.getInstance();

    @Override
    protected void onResume() {
        super.onResume();
        updateUserInfo();
    }

    /**
     * Holds the picked date between onDateSet and success(); it stays null until a date is picked.
     */
    private String birthDay = null;

    /**
     * Reads every field again on each call. A null or empty value leaves the view's current text
     * as it is. An empty mail or phone swaps its edit icon for the add icon.
     */
    public  void updateUserInfo(){
      String birthday =  accountManager.getCurrentUserInfo().getBirthday();
      String gender =   accountManager.getCurrentUserInfo().getGender();
      String nickName = accountManager.getCurrentUserInfo().getNickname();
      String userName = accountManager.getUserName();
      String mail = accountManager.getCurrentUserInfo().getEmail();
      String phone = accountManager.getCurrentUserInfo().getMobile();
        if(!TextUtils.isEmpty(birthday)){
            tv_birthday.setText(birthday);
        }
        if(!TextUtils.isEmpty(gender)){
            tv_sex.setText(gender);
        }
        if(!TextUtils.isEmpty(nickName)){
            tv_nickname.setText(nickName);
        }
        if(!TextUtils.isEmpty(userName)){
            tv_userName.setText(userName);
        }
        if(!TextUtils.isEmpty(mail)){
            tv_mail.setText(mail);
        }else {
            iv_eidtmail.setImageResource(R.drawable.add_info_blue_btn);
        }
        if(!TextUtils.isEmpty(phone)){
            tv_phone.setText(phone);
        }else {
            iv_edit_phone.setImageResource(R.drawable.add_info_blue_btn);
        }

        //用户名以"_ocr"开头时显示修改用户名按钮
        if (userName.startsWith("_ocr")){
            iv_editUserName.setVisibility(View.VISIBLE);
        } else {
            iv_editUserName.setVisibility(View.GONE);
        }

        // The avatar is reloaded from the cached url on every refresh, including after returning
        // from other editor screens.
        sd_avatar.setImageURI(Uri.parse(accountManager.getCurrentUserInfo().getAvatar_url()));
    }

    @Click(R.id.iv_eidtusername)
    public void eidtUsername(){
         // The generated subclass ending in an underscore is launched because AndroidAnnotations
         // does the view injection and layout setup there.
         Intent intent = new Intent(this,ResetUserNameActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.tv_nickname)
    public void editNickName(){
        Intent intent = new Intent(this,RestNicknameActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.tv_mail)
    public void editmail(){
        Intent i = new Intent(this,VerifyPwdActivity_.class);
        // Mail and phone share the password check screen; the VERIFYTYPE extra tells them apart.
        i.putExtra("VERIFYTYPE", Constants.VERIFYTYPE_BINDEMAIL);
        startActivity(i);
    }
    @Click(R.id.civ_avatar)
    public void avatarClick(){
        // The sheet ids 1 to 3 arrive as which. Cancel (3) matches no case, so it only closes the
        // sheet.
        new BottomSheet.Builder(this).title("选择方式")
                .sheet(1,"拍照")
                .sheet(2,"从相册选择")
                .sheet(3,"取消")
                .listener(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 1: {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The camera writes the photo here and returns no data uri.
                                uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "avatar.jpg"));
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                // Request code 1 marks the camera. onActivityResult keeps the uri
                                // set just above for it.
                                startActivityForResult(intent, 1);
                                break;
                            }
                            case 2: {
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                // Request code 2 marks the gallery pick. Its uri only becomes
                                // known from the result data.
                                startActivityForResult(intent, 2);
                                break;
                            }
                        }
                    }
                }).show();
    }
    private Uri uri;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A gallery pick (request 2) hands its uri in data; the camera's file uri was set when it
        // was started. The uri is kept in a field because path() reads it back during updateAvatar.
        if(resultCode == RESULT_OK){
            if (requestCode == 2) uri = data.getData();
            // Any successful result reaches this call. The uri field must already point at the
            // image, because path() reads it during the update.
            accountManager.updateAvatar(this);
        }
        // The base class still gets every result, including cancelled ones.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Click(R.id.tv_phone)
    public void editPhone(){
        Intent i = new Intent(this,VerifyPwdActivity_.class);
        // Same verify screen as mail, with the phone verify type.
        i.putExtra("VERIFYTYPE", Constants.VERIFYTYPE_BINDEPHONE);
        startActivity(i);
    }

    @Click(R.id.tv_sex)
    public void editSex(){
        Intent i = new Intent(this, GenderActivity_.class);
        startActivity(i);
    }

    @Click(R.id.tv_birthday)
    public void editBirthday(){

        // The activity is passed as the OnDateSetListener, so the chosen date comes back through
        // onDateSet.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(ModifyUserInfo.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);
        datePickerDialog.show(getSupportFragmentManager(), "111");
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int i, int i1, int i2) {
          //月份从0开始
          birthDay = i+"-"+(i1+1)+"-"+i2;
        // The activity goes in as ISetBirthday, which gives the request access to birthDay() and
        // success().
        UserManager.getInstance().setBirthday(this);
    }


    @Override
    public void success() {
        // The cached user info changes only here, so the shown birthday stays the same until
        // success is reported.
        UserManager.getInstance().getCurrentUserInfo().setBirthday(birthDay);
        updateUserInfo();
    }

    @Override
    public String birthDay() {
        return birthDay;
    }

    @Override
    public String path() {
        // Turns the camera file uri or gallery content uri into an absolute file path for the
        // upload.
        return UriUtils.getImageAbsolutePath(this, uri);
    }

    @Override
    public void updateAvatarSuccess(String url) {
        // Only the view is updated here. Other screens learn of the change through the event
        // posted next, a bare Object used as a signal.
        sd_avatar.setImageURI(Uri.parse(url));
        //发送消息更新用户信息
        EventBusProvider.getUserInfoeventBus().post(new Object());
    }


}
