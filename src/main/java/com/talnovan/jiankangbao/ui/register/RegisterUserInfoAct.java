/*
 * Collects a nickname, sex, height, weight and birthday on one screen and sends them through the
 * presenter. The data goes one of two ways: as the user's own profile upload, or as an added
 * checked user when the launch extra "intentValue" is 4. initView reads that extra, and both
 * onResume and the register click branch on it; onResume refills the form from shared preferences
 * except in mode 4. Each row opens a popup or picker whose callback writes a field (sex, height,
 * weight or birthday) and its label. The register button validates those fields with checkInput,
 * builds the request bean and calls the presenter, which answers through showUploadUserInfo or
 * showAddCheckUser.
 */
package com.talnovan.jiankangbao.ui.register;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.listeners.OnMoreItemPickListener;
import cn.addapp.pickers.listeners.OnMoreWheelListener;
import cn.addapp.pickers.picker.DatePicker;
import cn.addapp.pickers.picker.c;
import cn.addapp.pickers.picker.e;

import com.example.zhouwei.library.CustomPopWindow;
import com.talnovan.common.base.BaseActivity;
import com.talnovan.common.baseapp.ActivityStack;
import com.talnovan.common.commonwidget.LoadingDialog;
import com.talnovan.common.commonwidget.StatusBarUtils;
import com.talnovan.jiankangbao.R;
import com.talnovan.jiankangbao.utils.Logger;
import com.talnovan.jiankangbao.ui.bean.request.UploadUserInfoRequestBean;
import com.talnovan.jiankangbao.ui.bean.response.AddCheckUserRespBean;
import com.talnovan.jiankangbao.ui.bean.response.UploadUserInfoResponseBean;
import com.talnovan.jiankangbao.ui.contract.RegisterUserInfoContract;
import com.talnovan.jiankangbao.ui.main.activity.MainAct;
import com.talnovan.jiankangbao.ui.main.imageloader.ImageLoader;
import com.talnovan.jiankangbao.ui.model.RegisterUserInfoModelImp;
import com.talnovan.jiankangbao.ui.presenter.RegisterUserInfoPresenter;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

public class RegisterUserInfoAct extends BaseActivity<RegisterUserInfoPresenter, RegisterUserInfoModelImp>  implements RegisterUserInfoContract.View {

    /**
     * Hands this view and the inherited model to the presenter; the presenter's replies come back
     * through the show* methods below.
     */
    @Override
    public void initPresenter() {
        presenter.attachView(this, model);
    }

    @BindView(R.id.include_back)
    LinearLayout includeBack;
    @BindView(R.id.include_staTuBar_color)
    View includeStaTuBarColor;
    @BindView(R.id.include_tv_title)
    TextView includeTvTitle;
    @BindView(R.id.include_view)
    View includeView;
    @BindView(R.id.include_include_layout)
    RelativeLayout includeIncludeLayout;
    @BindView(R.id.include)
    RelativeLayout include;
    @BindView(R.id.register_iv_user_headIcon)
    ImageView registerIvUserHeadIcon;
    @BindView(R.id.register_et_user_nickName)
    EditText registerEtUserNickName;
    @BindView(R.id.register_iv_user_sex)
    ImageView registerIvUserSex;
    @BindView(R.id.register_user_height)
    ImageView registerUserHeight;
    @BindView(R.id.register_tv_height)
    TextView registerTvHeight;
    @BindView(R.id.register_iv_user_weight)
    ImageView registerIvUserWeight;
    @BindView(R.id.register_tv_weight)
    TextView registerTvWeight;
    @BindView(R.id.register_user_birthday)
    ImageView registerUserBirthday;
    @BindView(R.id.register_tv_birthday)
    TextView registerTvBirthday;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.register_tv_sex)
    TextView registerTvSex;
    /**
     * -1 means no sex chosen yet, and checkInput rejects it; the popup sets 1 or 2, and onResume
     * only copies stored values above 0.
     */
    private int sex = -1;
    /**
     * birthday, weight and height stay null until a picker or onResume fills them, and checkInput
     * treats null as missing. height and weight hold digits as text, e.g. "170", which the
     * register click parses with Integer.valueOf.
     */
    private String birthday;
    private String weight;
    private String height;
    /**
     * Rebuilt on each sex click; the three button listeners dismiss whichever window was built
     * last.
     */
    private CustomPopWindow sexPopupWindow;
    private View sexPopupView;
    private Button sexManButton;
    private Button sexWomanButton;
    private Button sexCancelButton;
    /**
     * Inflated on each height or weight click only to supply the container that receives the
     * picker's content view.
     */
    private View heightPickerView;
    private c heightPicker;
    private e weightPicker;
    private String nickName;
    /**
     * Copied from the launch extras in initView. 4 selects the add-check-user path and skips
     * restoring saved values in onResume; any other value takes the profile-upload path.
     */
    private int intentValue;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_user_info;
    }

    @Override
    public void initView() {
        // The launching Intent must carry extras; if the "intentValue" key is absent,
        // Bundle.getInt returns 0, which takes the profile-upload path.
        intentValue = getIntent().getExtras().getInt("intentValue");
        // Sizes the status bar placeholder to the measured status bar height at full width, e.g. a
        // 72px status bar gives a 72px tall strip.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        includeStaTuBarColor.setLayoutParams(layoutParam);
        includeTvTitle.setText("设置个人信息");
        includeTvTitle.setTextColor(getResources().getColor(R.color.black));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In mode 4 nothing is restored, so the form starts blank; otherwise values come from the
        // same preference keys that showUploadUserInfo writes after a successful upload.
        if(intentValue != 4){
            // A stored nickname also fills nickName, but checkInput and the request read the
            // EditText text, not this field.
            if (!TextUtils.isEmpty(getSpString("nickName"))) {
                nickName = getSpString("nickName");
                if (TextUtils.isEmpty(nickName)) {
                    registerEtUserNickName.setText("");
                } else {
                    registerEtUserNickName.setText(nickName);
                }

            }
            if (!TextUtils.isEmpty(getSpString("birthday"))) {
                birthday = getSpString("birthday");
                if (TextUtils.isEmpty(birthday)) {
                    registerTvBirthday.setText("");
                } else {
                    registerTvBirthday.setText(birthday);
                }

            }
            // A stored value of 0 or less leaves sex at -1. Otherwise 1 shows male, 2 shows female
            // and any other value shows the placeholder label.
            if (getSpInt("sex") > 0) {
                sex = getSpInt("sex");
                if(sex == 1){
                    registerTvSex.setText("男");
                }else if(sex == 2){
                    registerTvSex.setText("女");
                }else{
                    registerTvSex.setText("性别");
                }

            }
            // Height is restored as text, e.g. a stored 170 becomes "170" with the label "170厘米".
            if (getSpInt("height") > 0) {
                height = getSpInt("height")+"";
                if(getSpInt("height") == 0){
                    registerTvHeight.setText("身高");
                }else{
                    registerTvHeight.setText(height + "厘米");
                }
            }
            // Same as height, e.g. a stored 60 becomes "60" with the label "60公斤".
            if (getSpInt("weight") > 0) {
                weight = getSpInt("weight")+"";
                if(getSpInt("weight") == 0){
                    registerTvWeight.setText("公斤");
                }else {
                    registerTvWeight.setText(weight + "公斤");
                }
            }
        }

    }

    /**
     * The generated binding forwards clicks on all eight listed views here; the nickname field has
     * no case below, so tapping it runs nothing in this switch.
     */
    @OnClick({R.id.include_back, R.id.register_iv_user_headIcon, R.id.register_et_user_nickName, R.id.register_iv_user_sex, R.id.register_user_height, R.id.register_iv_user_weight, R.id.register_user_birthday, R.id.btn_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_back:
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.register_iv_user_headIcon:
                // Single-image gallery with camera access and a 1:1 crop to 200x200. The result
                // returns to onActivityResult under request code 200.
                ImgSelConfig config = new ImgSelConfig.Builder(new ImageLoader())
                        .multiSelect(false)
                        .statusBarColor(Color.parseColor("#89D284"))
                        .title("图库")
                        .titleColor(Color.parseColor("#FFFFFF"))
                        .titleBgColor(Color.parseColor("#89D284"))
                        .cropSize(1, 1, 200, 200)
                        .needCrop(true)
                        .needCamera(true)
                        .maxNum(9)
                        .build();
                ImgSelActivity.startActivity(this, config, 200);
                break;
            case R.id.register_iv_user_sex:
                // The popup view and its three buttons are inflated again on every click, so each
                // listener binds to fresh buttons.
                sexPopupView = View.inflate(this, R.layout.popupwindow_sex, null);
                sexManButton = sexPopupView.findViewById(R.id.register_user_sex_man);
                sexWomanButton = sexPopupView.findViewById(R.id.register_user_sex_women);
                sexCancelButton = sexPopupView.findViewById(R.id.register_user_sex_cancel);
                // Man sets sex 1 and woman sets 2, the codes onResume maps back to labels; cancel
                // only dismisses and leaves sex unchanged.
                sexManButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sex = 1;
                        registerTvSex.setText("男");
                        sexPopupWindow.dissmiss();
                    }
                });
                sexWomanButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sex = 2;
                        registerTvSex.setText("女");
                        sexPopupWindow.dissmiss();
                    }
                });
                sexCancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sexPopupWindow.dissmiss();
                    }
                });
                // showAtLocation returns the window, so sexPopupWindow is set before any popup
                // button can be tapped and their dissmiss calls find it. Bottom gravity places the
                // full-width popup at the screen bottom, with the background dimmed to 0.5 alpha.
                sexPopupWindow = new CustomPopWindow.PopupWindowBuilder(this)
                        .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setView(sexPopupView)
                        .setFocusable(true)
                        .setOutsideTouchable(true)
                        .enableBackgroundDark(true)
                        .setBgDarkAlpha(0.5f)
                        .setAnimationStyle(R.style.popwin_anim_style)
                        .create()
                        .showAtLocation(sexPopupView.findViewById(R.id.register_user_sex_cancel), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.register_user_height:
                // A new picker is built on each click, and "厘米" and "160" are passed to its a
                // method. Its content view is added to the freshly inflated container before
                // show().
                heightPickerView = View.inflate(this, R.layout.custom_height_picker, null);
                heightPicker = new c(this);
                heightPicker.setWeightEnable(true);
                heightPicker.setAnimationStyle(R.style.popwin_anim_style);
                heightPicker.setColumnWeight(0.5f, 0.5f, 1f);
                heightPicker.setWheelModeEnable(true);
                heightPicker.a("厘米", "160");
                heightPicker.setTextSize(18);
                heightPicker.setTitleText("选择身高");
                heightPicker.setCancelTextColor(getResources().getColor(R.color.register_sex));
                heightPicker.setTitleTextColor(getResources().getColor(R.color.register_sex));
                heightPicker.setSubmitTextColor(getResources().getColor(R.color.register_sex_cancel));
                heightPicker.setLineColor(getResources().getColor(R.color.black));
                heightPicker.setSelectedTextColor(getResources().getColor(R.color.register_sex));
                heightPicker.setTitleTextSize(15);
                heightPicker.setCancelTextSize(17);
                heightPicker.setSubmitTextSize(17);
                heightPicker.setCanLoop(false);
                heightPicker.setOffset(3);
                heightPicker.setOnMoreItemPickListener(new OnMoreItemPickListener<String>() {
                    @Override
                    public void onItemPicked(String one, String two, String three) {

                        // Cuts the second column's text just before the unit, e.g. "175厘米" gives
                        // height "175". Text without 厘米 makes indexOf return -1, and substring
                        // then throws.
                        height = two.substring(0, two.indexOf("厘米"));
                        registerTvHeight.setText(height + "厘米");
                    }
                });
                // All three wheel callbacks are empty, so height changes only when an item is
                // picked.
                heightPicker.setOnMoreWheelListener(new OnMoreWheelListener() {
                    @Override
                    public void onFirstWheeled(int index, String item) {

                    }
                    @Override
                    public void onSecondWheeled(int index, String item) {

                    }
                    @Override
                    public void onThirdWheeled(int index, String item) {

                    }
                });
                ViewGroup trees = heightPickerView.findViewById(R.id.wheelview_container_height);
                trees.addView(heightPicker.getContentView());
                heightPicker.show();
                break;
            case R.id.register_iv_user_weight:
                // The weight picker reuses heightPickerView and the same container id, with "公斤"
                // and "50" passed to its a method.
                heightPickerView = View.inflate(this, R.layout.custom_height_picker, null);
                weightPicker = new e(this);
                weightPicker.setWeightEnable(true);
                weightPicker.setAnimationStyle(R.style.popwin_anim_style);
                weightPicker.setColumnWeight(0.5f, 0.5f, 1f);
                weightPicker.setWheelModeEnable(true);
                weightPicker.setTextSize(18);
                weightPicker.setTitleText("选择体重");
                weightPicker.a("公斤", "50");
                weightPicker.setTitleTextSize(15);
                weightPicker.setCancelTextSize(17);
                weightPicker.setSubmitTextSize(17);
                weightPicker.setCancelTextColor(getResources().getColor(R.color.register_sex));
                weightPicker.setTitleTextColor(getResources().getColor(R.color.register_sex));
                weightPicker.setSubmitTextColor(getResources().getColor(R.color.register_sex_cancel));
                weightPicker.setLineColor(getResources().getColor(R.color.black));
                weightPicker.setSelectedTextColor(getResources().getColor(R.color.register_sex));
                weightPicker.setCanLoop(false);
                weightPicker.setOffset(3);
                weightPicker.setOnMoreItemPickListener(new OnMoreItemPickListener<String>() {
                    @Override
                    public void onItemPicked(String one, String two, String three) {
                        // Same cut as for height, e.g. "62公斤" gives weight "62"; text without 公斤
                        // makes substring throw.
                        weight = two.substring(0, two.indexOf("公斤"));
                        Logger.getInstance().info(weight + "=====");
                        registerTvWeight.setText(weight + "公斤");
                    }
                });
                weightPicker.setOnMoreWheelListener(new OnMoreWheelListener() {
                    @Override
                    public void onFirstWheeled(int index, String item) {

                    }
                    @Override
                    public void onSecondWheeled(int index, String item) {

                    }
                    @Override
                    public void onThirdWheeled(int index, String item) {

                    }
                });
                ViewGroup trees2 = heightPickerView.findViewById(R.id.wheelview_container_height);
                trees2.addView(weightPicker.getContentView());
                weightPicker.show();
                break;
            case R.id.register_user_birthday:
                // The wheels span 1960-01-01 to 2111-01-11, with 1980-01-01 preselected.
                final DatePicker picker = new DatePicker(this);
                picker.setCanLoop(true);
                picker.setWheelModeEnable(true);
                picker.setTopPadding(15);
                picker.setCancelTextColor(getResources().getColor(R.color.register_sex));
                picker.setTitleTextColor(getResources().getColor(R.color.register_sex));
                picker.setSubmitTextColor(getResources().getColor(R.color.register_sex_cancel));
                picker.setLineColor(getResources().getColor(R.color.black));
                picker.setSelectedTextColor(getResources().getColor(R.color.register_sex));
                picker.setTitleText("选择出生日期");
                picker.setRangeStart(1960, 1, 1);
                picker.setRangeEnd(2111, 1, 11);
                picker.setSelectedItem(1980, 1, 1);
                picker.setWeightEnable(true);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        Logger.getInstance().info(year + "-" + month + "-" + day);
                        // Joins the three strings with hyphens as the picker gives them, e.g.
                        // "1980", "3", "9" would give "1980-3-9". This text goes into the request
                        // unchanged.
                        birthday = year + "-" + month + "-" + day;
                        registerTvBirthday.setText(birthday);
                    }
                });
                // While the wheels scroll, the title previews the date by combining the wheeled
                // item with the picker's other current selections.
                picker.setOnWheelListener(new DatePicker.OnWheelListener() {
                    @Override
                    public void onYearWheeled(int index, String item) {
                        picker.setTitleText(item + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
                    }

                    @Override
                    public void onMonthWheeled(int index, String item) {
                        picker.setTitleText(picker.getSelectedYear() + "-" + item + "-" + picker.getSelectedDay());
                    }

                    @Override
                    public void onDayWheeled(int index, String item) {
                        picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + item);
                    }
                });
                picker.show();
                break;
            case R.id.btn_register:
                // checkInput must pass first. It covers sex, height, weight, birthday and the
                // trimmed nickname, and toasts the first missing one.
                if (checkInput(sex, height, weight, birthday)) {
                    // height and weight are non-empty at this point. Integer.valueOf still throws
                    // if either holds anything but an int. A missing "userId" is passed as
                    // whatever getSpInt returns for it.
                    UploadUserInfoRequestBean uploadUserInfoRequestBean = new UploadUserInfoRequestBean(birthday, Integer.valueOf(height), getSpString("mobile"), registerEtUserNickName.getText().toString().trim(), sex, Integer.valueOf(weight), getSpInt("userId"));
                    // Both modes need a stored token; without one a toast is shown and nothing is
                    // sent. With a token, mode 4 calls addCheckUser with the stored userId and any
                    // other mode calls uploadUserInfo; the reply arrives in the matching show
                    // method.
                    if(intentValue != 4){
                        if(TextUtils.isEmpty(getSpString("token"))){
                            toast("token已失效");
                        }else{
                            presenter.uploadUserInfo(uploadUserInfoRequestBean, getSpString("token"));
                        }
                    }else{
                        if(TextUtils.isEmpty(getSpString("token"))){
                            toast("token已失效");
                        }else{
                            if(intentValue != 4){
                                presenter.uploadUserInfo(uploadUserInfoRequestBean, getSpString("token"));
                            }else{
                                presenter.addCheckUser(getSpInt("userId"), uploadUserInfoRequestBean, getSpString("token"));
                            }
                        }
                    }

                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Checks in a fixed order and stops at the first gap, so only one toast appears. For example,
     * with sex 1 and no height, the height prompt shows even if weight is also empty. The nickname
     * is read from the EditText rather than passed in.
     */
    private boolean checkInput(int sex,String height,String weight,String birthday) {

        if (sex == -1) {
            toast("请选择性别");
            return false;
        }
        if (TextUtils.isEmpty(height)) {
            toast("请选择身高");
            return false;
        }
        if (TextUtils.isEmpty(weight)) {
            toast("请选择体重");
            return false;
        }
        if (TextUtils.isEmpty(birthday)) {
            toast("请选择生日");
            return false;
        }
        if (TextUtils.isEmpty(registerEtUserNickName.getText().toString().trim())) {
            toast("请填写昵称");
            return false;
        }
        return true;

    }

    /**
     * On code 200, the returned profile is saved under the keys onResume reads, and then MainAct
     * starts; this screen is not finished here. An exception while saving is swallowed, and the
     * message toast still runs in finally.
     */
    @Override
    public void showUploadUserInfo(UploadUserInfoResponseBean bean) {
        try {
            if (bean != null && bean.getCode() == 200) {
                saveSpValue("nickName", bean.getData().getNickName());
                saveSpValue("height", bean.getData().getHeight());
                saveSpValue("weight", bean.getData().getWeight());
                saveSpValue("sex", bean.getData().getSex());
                saveSpValue("birthday", bean.getData().getBirthdate());
                startActivity(MainAct.class);
            }
        } catch (Exception ex) {
            // the server message is shown below in any case
        } finally {
            if (bean.getMsg() != null && !TextUtils.isEmpty(bean.getMsg())) {
                toast(bean.getMsg());
            }
        }
    }

    /**
     * On code 200, returns to an open MainAct through ActivityStack or else starts a new one. This
     * path saves nothing to preferences.
     */
    @Override
    public void showAddCheckUser(AddCheckUserRespBean bean) {
        try {
            if (bean != null && bean.getCode() == 200) {
                if(ActivityStack.getInstance().isActivityOpen(MainAct.class)){
                    ActivityStack.getInstance().returnToActivity(MainAct.class);
                }else{
                    startActivity(MainAct.class);
                }
            }
        } catch (Exception ex) {
            // the server message is shown below in any case
        } finally {
            if (bean.getMsg() != null && !TextUtils.isEmpty(bean.getMsg())) {
                toast(bean.getMsg());
            }
        }
    }

    /**
     * The tag argument is not used; hideLoading dismisses the dialog shown here.
     */
    @Override
    public void showLoading(String tag) {
        LoadingDialog.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    public void showMessage(String msg) {
        toast(msg);
    }

    /**
     * Handles only an OK result with data for request code 200 from the image selector, and logs
     * the first path in its "result" list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("result");
            String imgPath = images.get(0);
            Logger.getInstance().info(imgPath);
        }
    }
}
