/*
 * Verifies a case party's identity card in the car-loan flow, then opens the protocol-book screen
 * with the checked name, ID number and address. In read-card mode the button connects a bound
 * Bluetooth reader. The read card is compared with the typed name and ID and checked for expiry,
 * then its chip photo is compared with the stored front-of-card photo, and the result goes through
 * a server ID check. In manual mode the same server check runs after two confirmation dialogs. A
 * failed server check falls back to a bank-card check. The field cardInfo carries the verified
 * data between the model's callbacks, and clearing it to null blocks submission in read-card mode.
 */
package com.quatator.newmobilearbitrate.function.carloan.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.almevik.androidsupport.bluetooth.Bluetooth;
import cn.almevik.androidsupport.bluetooth.BluetoothManager;
import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.Command;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.javasupport.utils.TimeUtils;
import cn.almevik.uilib.utils.SoftKeyBoardUtils;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.Common;
import com.quatator.newmobilearbitrate.AppMVPBaseActivity;
import com.quatator.newmobilearbitrate.R;
import com.quatator.newmobilearbitrate.api.AppClientSetting;
import com.quatator.newmobilearbitrate.cache.UserInfoCacheManager;
import com.quatator.newmobilearbitrate.check.devicemanger.BluetoothReadIDCardDeviceReader;
import com.quatator.newmobilearbitrate.check.devicemanger.bean.CardInfo;
import com.quatator.newmobilearbitrate.commom.dialog.DialogUtils;
import com.quatator.newmobilearbitrate.commom.dialog.InputBankCardDialog;
import com.quatator.newmobilearbitrate.commom.dialog.RecognitionHintDialog;
import com.quatator.newmobilearbitrate.commom.dialog.TitleMessageSomeButtonDialog;
import com.quatator.newmobilearbitrate.commom.dialog.bean.OnClickListener;
import com.quatator.newmobilearbitrate.commom.dialog.bean.TitleMessageButtonsBean;
import com.quatator.newmobilearbitrate.device.bean.BluetoothInfo;
import com.quatator.newmobilearbitrate.device.view.BindBluetoothDeviceActivity;
import com.quatator.newmobilearbitrate.function.affirm.bean.CheckUserPhotoResultBean;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.carloan.model.CarLoanCheckIDCardModel;
import com.quatator.newmobilearbitrate.function.carloan.presenter.CarLoanCheckIDCardPresenter;
import com.quatator.newmobilearbitrate.util.PatternUtils;
import com.quatator.newmobilearbitrate.util.UIUtils;

/**
 * Acts as the presenter's View. The model, mModel, runs the device and network work and reports
 * back through the overridden callbacks below.
 */
public class CarLoanCheckIDCardActivity extends AppMVPBaseActivity<CarLoanCheckIDCardPresenter.View, CarLoanCheckIDCardModel> implements CarLoanCheckIDCardPresenter.View {
    private EditText etName;
    private EditText etIDNumber;
    private Button btReadIDCardCheck;
    private EditText etAddress;
    private ImageView ivIDPhoto;
    private ImageView ivIDPhotoTag;
    private LinearLayout llAddressRoot;
    private TextView tvChangedName;
    private TextView tvChangedIdNumber;
    private TextView tvChangedAddress;
    /**
     * Becomes true only inside the permission callback in onResume and is never reset. Until that
     * callback runs, connectBluetooth refuses to connect.
     */
    private boolean isHasPermission=false;
    /**
     * Holds the identity data that will be submitted. In read-card mode it is the card that passed
     * the compare step, and null means no accepted card yet. In manual mode checkEmpty fills this
     * initial instance from the text fields.
     */
    private CardInfo cardInfo=new CardInfo();
    private boolean isOnce=true;
    private SummitCasePeopleInfo summitCasePeopleInfo;
    /**
     * Remembers the last bank card number entered, so a reopened input dialog is prefilled with
     * it.
     */
    private String backCardNumber;
    /**
     * Once the bank-card dialog has been shown, later server checks skip the ID-only request and
     * reopen that dialog instead.
     */
    private boolean isShowBankCardInputDialog=false;

    /**
     * The extra key must match the one read in initIntentExtra.
     */
    public static void startActivity(Context context, SummitCasePeopleInfo summitCasePeopleInfo) {
        Intent intent = new Intent(context, CarLoanCheckIDCardActivity.class);
        intent.putExtra("summitCasePeopleInfo", summitCasePeopleInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initIntentExtra must run before initNavigation and initView, because both read
        // summitCasePeopleInfo. initView must run before updateUI, which writes into the views it
        // finds.
        super.onCreate(savedInstanceState);
        Common.init(this);
        setContentView(R.layout.activity_check_id_card_layout);
        initIntentExtra();
        initNavigation();
        initView();
        updateUI();
    }

    private void initIntentExtra() {
        summitCasePeopleInfo = getIntent().getParcelableExtra("summitCasePeopleInfo");
    }

    private void initNavigation() {
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        // The title is the party type's short name followed by the ID-card-check text, so a
        // missing summitCasePeopleInfo extra fails here first.
        setTitle(SummitCasePeopleInfo.getShortPersonTypeName(summitCasePeopleInfo.getPersonType()) + "身份证校验");
        getTitleView().getTextView().setTextColor(getResources().getColor(R.color.white));
        // Only read-card mode gets a right button, and it lets the user bind a different Bluetooth
        // reader.
        if (AppClientSetting.isReadCard(summitCasePeopleInfo)) {
            getRightButton().setText("更换设备");
            getRightButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BindBluetoothDeviceActivity.start(getThisActivity());
                }
            });
        }
    }

    private void initView() {
        etName = findView(R.id.et_name);
        llAddressRoot = findView(R.id.ll_address_root);
        llAddressRoot.setVisibility(View.GONE);
        etAddress = findView(R.id.et_address);
        etIDNumber = findView(R.id.et_id_number);
        ivIDPhoto = findView(R.id.iv_id_photo);
        ivIDPhotoTag = findView(R.id.iv_id_photo_tag);
        // In manual mode the address row is shown and prefilled from the case data. In read-card
        // mode it stays hidden until checkIDCardFromBluetooth fills it from the card.
        if(!AppClientSetting.isReadCard(summitCasePeopleInfo)) {
            llAddressRoot.setVisibility(View.VISIBLE);
            etAddress.setText(summitCasePeopleInfo.getAddress());
        }else{
            llAddressRoot.setVisibility(View.GONE);
        }
        btReadIDCardCheck = findView(R.id.bt_read_id_card_check);
        btReadIDCardCheck.setBackgroundResource(UIUtils.getButtonBgId());
        if(!AppClientSetting.isReadCard(summitCasePeopleInfo)){
            btReadIDCardCheck.setText("下一步");
        }else {
            btReadIDCardCheck.setText("读卡验证");
        }
        // One button serves both modes: it starts the Bluetooth read, or it asks for a manual
        // confirmation before the server check.
        btReadIDCardCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppClientSetting.isReadCard(summitCasePeopleInfo)) {
                    connectBluetooth();
                }else{
                    showAlreadyCheckIDCardDialog();
                }
            }
        });

        tvChangedName = findView(R.id.tv_changed_name);
        tvChangedName.setTextColor(UIUtils.getMainColor());
        tvChangedIdNumber = findView(R.id.tv_changed_id_number);
        tvChangedIdNumber.setTextColor(UIUtils.getMainColor());
        tvChangedAddress = findView(R.id.tv_changed_address);
        tvChangedAddress.setTextColor(UIUtils.getMainColor());
        // Spot-card mode starts with the fields locked and the change links visible, so each field
        // can be edited only through its link.
        setChanged(false);
        if (AppClientSetting.isSpotCard(summitCasePeopleInfo)) {
            setChanged(true);
        }
        // Each change link unlocks just its own field. requestFocus locks that field again when it
        // loses focus.
        tvChangedName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFocus(etName);
            }
        });
        tvChangedIdNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFocus(etIDNumber);
            }
        });
        tvChangedAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFocus(etAddress);
            }
        });
    }

    /**
     * Toggles the change links and field locking together: true shows the links and makes the
     * three fields unfocusable, and false hides the links and lets the fields be edited freely.
     */
    private void setChanged(boolean isChanged) {
        if (isChanged) {
            tvChangedName.setVisibility(View.VISIBLE);
            tvChangedIdNumber.setVisibility(View.VISIBLE);
            tvChangedAddress.setVisibility(View.VISIBLE);
            setEditable(etName, false);
            setEditable(etIDNumber, false);
            setEditable(etAddress, false);
        } else {
            tvChangedName.setVisibility(View.GONE);
            tvChangedIdNumber.setVisibility(View.GONE);
            tvChangedAddress.setVisibility(View.GONE);
            setEditable(etName, true);
            setEditable(etIDNumber, true);
            setEditable(etAddress, true);
        }
    }

    /**
     * Manual-mode first confirmation. "已核对" closes the dialog and continues to checkIDCardFromNet,
     * while "取消" only closes it.
     */
    private void showAlreadyCheckIDCardDialog() {
        TitleMessageButtonsBean titleMessageButtonsBean=new TitleMessageButtonsBean();
        TitleMessageSomeButtonDialog titleMessageSomeButtonDialog=TitleMessageSomeButtonDialog.start(
                titleMessageButtonsBean
        );
        // The buttons are added to the bean after the dialog was created from it, so the dialog
        // must read the bean when shown rather than when built.
        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("已核对", new OnClickListener() {
            @Override
            public void onClick(View view) {
                titleMessageSomeButtonDialog.dismiss();
                checkIDCardFromNet();
            }
        }));
        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("取消", new OnClickListener() {
            @Override
            public void onClick(View view) {
                titleMessageSomeButtonDialog.dismiss();
            }
        }));
        titleMessageButtonsBean.setMessage("请确认已经仔细核对了姓名、身份证号和地址?");
        titleMessageSomeButtonDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The permission request repeats on every resume in read-card mode. The location
        // permission is requested alongside the Bluetooth ones, and its hint text is the message
        // passed here.
        if (AppClientSetting.isReadCard(summitCasePeopleInfo)) {
            checkPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN},
                    "请打开定位权限",
                    new Command() {
                        @Override
                        public void execute() {
                            isHasPermission = true;
                        }
                    }
            );
        }
    }

    private void updateUI() {
        // Prefills the form from the case data, so the read card can later be compared against
        // these values.
        etName.setText(summitCasePeopleInfo.getName());
        etIDNumber.setText(summitCasePeopleInfo.getIdNum());
        showIDCardFront();
    }

    /**
     * The check tag appears only when the model gives a non-blank path and the file exists there.
     * Otherwise the tag stays hidden and the image view is not changed.
     */
    private void showIDCardFront(){
        String idCardFrontPicturePath=mModel.getCarLoanIDCardFrontPicturePath(summitCasePeopleInfo);
        if(!StringUtils.strictNullOrEmpty(idCardFrontPicturePath)){
            if(FileUtils.checkExist(idCardFrontPicturePath)) {
                ivIDPhoto.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Decodes the whole file at its full size on the UI thread.
                ivIDPhoto.setImageBitmap(BitmapFactory.decodeFile(idCardFrontPicturePath));
                ivIDPhotoTag.setVisibility(View.VISIBLE);
            }else{
                ivIDPhotoTag.setVisibility(View.GONE);
            }
        }else{
            ivIDPhotoTag.setVisibility(View.GONE);
        }
    }

    /**
     * Connects only after three gates pass in order: valid form input, granted permissions and a
     * bound reader in the user cache. Each failing gate shows its own toast. Success is reported
     * through connectBluetoothSuccess or connectBluetoothFail.
     */
    private void connectBluetooth() {
        if (!isHasEmptyWithEditText()) {
            if (isHasPermission) {
                BluetoothInfo bluetoothInfo = UserInfoCacheManager.get().getBluetoothInfo();
                if (bluetoothInfo != null) {
                    mModel.connectBluetooth(bluetoothInfo);
                } else {
                    ToastUtil.showLongToast("请先绑定身份证蓝牙读卡设备");
                }
            } else {
                ToastUtil.showLongToast("权限没打开");
            }
        }
    }

    /**
     * Returns true when the input is unusable and false only when it can be used. A blank name or
     * ID number, or an ID number that fails PatternUtils.checkIdcardNum, returns true after
     * showing the matching toast.
     */
    private boolean isHasEmptyWithEditText() {
        boolean isHasEmptyWithEditText = true;
        if (StringUtils.strictNullOrEmpty(etName.getText().toString()) || StringUtils.strictNullOrEmpty(etIDNumber.getText().toString())) {
            ToastUtil.showLongToast("姓名、身份证都不能为空");
        } else if (!PatternUtils.checkIdcardNum(etIDNumber.getText().toString())) {
            ToastUtil.showLongToast("身份证格式不正确");
        } else {
            isHasEmptyWithEditText = false;
        }
        return isHasEmptyWithEditText;
    }

    @Override
    public void connectBluetoothProgress(String s) {
        CommonLogUtils.logD(s);
        LoadingProgressDialog.show(getThisActivity(), s);
    }

    @Override
    public void connectBluetoothSuccess(Bluetooth bluetooth, String s) {
        // Keeps the loading dialog up and chains straight into reading the card. The read result
        // arrives through readIDCardFromBluetoothSuccess or readIDCardFromBluetoothFail.
        LoadingProgressDialog.show(getThisActivity(), s);
        mModel.getIDCardInfoFromBluetooth(bluetooth);
    }

    @Override
    public void connectBluetoothFail(String s) {
        CommonLogUtils.logD(s);
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(s);
    }

    @Override
    public void readIDCardFromBluetoothProgress(String msg) {
        LoadingProgressDialog.show(getThisActivity(), msg);
    }

    @Override
    public void readIDCardFromBluetoothSuccess(CardInfo cardInfo) {
        LoadingProgressDialog.hide(getThisActivity());
        CommonLogUtils.logD(cardInfo.toString());
        // An empty or null result means both the name and the ID number matched the card.
        String result = checkIDCardFromBluetooth(cardInfo);
        if (StringUtils.strictNullOrEmpty(result)) {
            // Accepts the card, then hides the change links and locks all three fields so the
            // verified values cannot be edited.
            this.cardInfo=cardInfo;
            setChanged(false);
            setEditable(etName, false);
            setEditable(etIDNumber, false);
            setEditable(etAddress, false);
            // Even an expired card stays in cardInfo, but the flow stops at the hint. The second
            // argument is the same literal that checkIDCardFromNetSafe writes as the end date in
            // manual mode.
            if (TimeUtils.isExpired(cardInfo.getEndDate(), "长期")) {
                DialogUtils.showHintDialog(getThisActivity(), "身份证已过期,请提供有效证件");
            } else {
                checkIdCardCPUPhotoIdCardFontPhoto();
            }
        } else {
            // On a mismatch the card is dropped and the change links are shown, so the user can
            // correct the fields shown in red and read again.
            this.cardInfo=null;
            setChanged(true);
            DialogUtils.showHintDialog(getThisActivity(), "校验未通过," + result + ",请核对红色文字信息");
        }
    }

    @Override
    public void readIDCardFromBluetoothFail(String s) {
        cardInfo = null;
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(s);
    }

    /**
     * Runs its guards in order: a missing card in read-card mode, then checkEmpty, which also
     * copies the fields into cardInfo, then card expiry in read-card mode. Manual mode then needs
     * one more confirmation, and read-card mode goes straight to the server check.
     */
    private void checkIDCardFromNet() {
        if(AppClientSetting.isReadCard(summitCasePeopleInfo)&&cardInfo==null){
            ToastUtil.showLongToast("请先校验且校验通过后再提交");
        }else{
            String checkEmpty = checkEmpty();
            if (!StringUtils.strictNullOrEmpty(checkEmpty)) {
                ToastUtil.showLongToast(checkEmpty);
            } else {
                if(AppClientSetting.isReadCard(summitCasePeopleInfo)&&TimeUtils.isExpired(cardInfo.getEndDate(), "长期")) {
                    DialogUtils.showHintDialog(getThisActivity(), "身份证已过期,请提供有效证件再提交");
                }else {
                    if(!AppClientSetting.isReadCard(summitCasePeopleInfo)){
                        showAlreadyCheckIDCardValidityDialog();
                    }else {
                        checkIDCardFromNetSafe();
                    }
                }
            }
        }
    }

    /**
     * When AppClientSetting.isSafety() is false, no server check is made and the flow goes
     * straight to the next screen with the current cardInfo.
     */
    private void checkIDCardFromNetSafe() {
        if(AppClientSetting.isSafety()){
            LoadingProgressDialog.show(getThisActivity(), false, "正在校对身份信息");
            // Manual entry has no card end date, so the long-term literal is written before the
            // request is sent.
            if(!AppClientSetting.isReadCard(summitCasePeopleInfo)){
                cardInfo.setEndDate("长期");
            }
            if(!isShowBankCardInputDialog) {
                // The outcome comes back through checkIDCardSuccess or checkIDCardFail.
                mModel.checkIDCardFromNet(
                        summitCasePeopleInfo.getApplyId(),
                        cardInfo.getIndentityCard(),
                        cardInfo.getName(),
                        cardInfo.getEndDate()
                );
            }else{
                //已弹出过银行卡输入框时，改用银行卡校验
                LoadingProgressDialog.hide(getThisActivity());
                showBankCardInputDialog();
            }
        }else{
            gotoCarLoanTakeProtocolBookActivity();
        }
    }

    /**
     * Second manual-mode confirmation, about the card's validity period. Only "已核对" continues to
     * checkIDCardFromNetSafe.
     */
    private void showAlreadyCheckIDCardValidityDialog(){
        TitleMessageButtonsBean titleMessageButtonsBean=new TitleMessageButtonsBean();
        TitleMessageSomeButtonDialog titleMessageSomeButtonDialog=TitleMessageSomeButtonDialog.start(
                titleMessageButtonsBean
        );
        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("已核对", new OnClickListener() {
            @Override
            public void onClick(View view) {
                titleMessageSomeButtonDialog.dismiss();
                checkIDCardFromNetSafe();
            }
        }));
        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("取消", new OnClickListener() {
            @Override
            public void onClick(View view) {
                titleMessageSomeButtonDialog.dismiss();
            }
        }));
        titleMessageButtonsBean.setMessage("未进行读卡校验，请仔细核对证件有效期。");
        titleMessageSomeButtonDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Returns the first problem's message, or null when all fields pass. The name, the ID number
     * and the address are copied into cardInfo one by one as each passes. A failure later in the
     * chain therefore leaves the earlier values already written. For example, a valid name and a
     * badly formed ID number set only the name.
     */
    private String checkEmpty() {
        String checkEmpty = null;
        if (StringUtils.strictNullOrEmpty(etName.getText().toString())) {
            checkEmpty = "姓名不能为空";
        } else {
            cardInfo.setName(etName.getText().toString());
            if (StringUtils.strictNullOrEmpty(etIDNumber.getText().toString())) {
                checkEmpty = "身份证号不能为空";
            } else {
                if (PatternUtils.checkIdcardNum(etIDNumber.getText().toString())) {
                    cardInfo.setIndentityCard(etIDNumber.getText().toString());
                    if (StringUtils.strictNullOrEmpty(etAddress.getText().toString())) {
                        checkEmpty = "地址不能为空";
                    } else {
                        cardInfo.setAddress(etAddress.getText().toString());
                    }
                } else {
                    checkEmpty = "身份证格式不正确";
                }
            }
        }
        return checkEmpty;
    }

    private String checkIDCardFromBluetooth(CardInfo cardInfo) {
        // Shows the address row and fills it from the card before comparing, so the card address
        // is what checkEmpty later copies into cardInfo.
        llAddressRoot.setVisibility(View.VISIBLE);
        etAddress.setText(cardInfo.getAddress());
        StringBuffer notMatchIDCard = new StringBuffer();
        // Each mismatch adds a message ending in "、". StringUtils.cutEnd is then applied with that
        // separator, so a name-only mismatch yields the name message on its own.
        notMatchIDCard.append(checkEditText(etName, cardInfo.getName()) ? "" : "身份证姓名不一致、");
        notMatchIDCard.append(checkEditText(etIDNumber, cardInfo.getIndentityCard()) ? "" : "身份证号不一致、");
        return StringUtils.cutEnd(notMatchIDCard.toString(), "、");
    }

    /**
     * Compares without regard to case, so a lowercase x at the end of a typed ID matches an
     * uppercase X on the card. It also colours the field black on a match and red on a mismatch,
     * which the hint dialog refers to.
     */
    private boolean checkEditText(EditText editText, String cardInfoName) {
        boolean isMatch;
        if (editText.getText().toString().equalsIgnoreCase(cardInfoName)) {
            editText.setTextColor(Color.BLACK);
            isMatch = true;
        } else {
            editText.setTextColor(Color.RED);
            isMatch = false;
        }
        return isMatch;
    }

    @Override
    public void checkIDCardSuccess(ResponseData responseBodyData) {
        LoadingProgressDialog.hide(getThisActivity());
        gotoCarLoanTakeProtocolBookActivity();
    }

    /**
     * Locks or unlocks editing by focusability alone, so the text and its colour stay as they are.
     */
    private void setEditable(EditText editText, boolean editable) {
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
    }

    /**
     * Unlocks the field, puts the cursor at the end and opens the keyboard if it is not already
     * shown. Each call registers a new focus listener, which replaces the previous one and locks
     * the field again when focus leaves.
     */
    private void requestFocus(EditText editText) {
        setEditable(editText, true);
        editText.requestFocus();
        editText.setSelection(editText.length());
        if (!SoftKeyBoardUtils.isShowSoftKeyBoard(getThisActivity())) {
            SoftKeyBoardUtils.showSoftKeyBoard(editText);
        }
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean isFocus) {
                if (!isFocus) {
                    setEditable(editText, false);
                }
            }
        });
    }

    @Override
    public void checkIDCardFail(ResponseData responseBodyData) {
        // After a failed ID-only check the user is offered the bank-card check. From then on
        // isShowBankCardInputDialog makes retries go straight to that dialog.
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseBodyData.getMessage());
        showBankCardInputDialog();
    }

    @Override
    public void checkBankCardNumberToIDCardFromNetSuccess(ResponseData responseBodyData) {
        LoadingProgressDialog.hide(getThisActivity());
        gotoCarLoanTakeProtocolBookActivity();
    }

    @Override
    public void checkBankCardNumberToIDCardFromNetFail(ResponseData responseBodyData) {
        LoadingProgressDialog.hide(getThisActivity());
        // When the hint dialog's callback runs, the bank card input opens again, prefilled with
        // the number that failed.
        DialogUtils.showHintTwoButtonDialog(getThisActivity(), responseBodyData.getMessage(), new Callback() {
            @Override
            public void execute(Object var) {
                showBankCardInputDialog();
            }
        });
    }

    /**
     * A blank entry only shows a toast and sends nothing. Otherwise the number is kept in
     * backCardNumber and checked against cardInfo's ID number and name, with the result reported
     * through checkBankCardNumberToIDCardFromNetSuccess or checkBankCardNumberToIDCardFromNetFail.
     */
    private void showBankCardInputDialog(){
        isShowBankCardInputDialog=true;
        InputBankCardDialog bankCardInputDialog = InputBankCardDialog.start(
                backCardNumber,
                new Callback<String>() {
                    @Override
                    public void execute(String s) {
                        backCardNumber = s;
                        if (StringUtils.notStrictNullOrEmpty(backCardNumber)) {
                            LoadingProgressDialog.show(getThisActivity(), false, "正在通过银行卡校对身份信息");
                            mModel.checkBankCardNumberToIDCardFromNet(
                                    summitCasePeopleInfo.getApplyId(),
                                    cardInfo.getIndentityCard(),
                                    cardInfo.getName(),
                                    backCardNumber
                            );
                        } else {
                            ToastUtil.showLongToast("请先输入银行卡号");
                        }
                    }
                }
        );
        bankCardInputDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    protected void onPause() {
        // The reader is released and the Bluetooth receiver unregistered on every pause, so a
        // pending connection or read does not survive leaving the screen. Any exception is printed
        // so that pausing continues.
        super.onPause();
        try {
            BluetoothReadIDCardDeviceReader.get().onDestroy();
            BluetoothManager.get(getThisActivity()).unregisterBluetoothReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires a non-null cardInfo, because its fields replace the case party's name, address, ID
     * number and, in read-card mode, nation before the next screen opens.
     */
    @Override
    public void gotoCarLoanTakeProtocolBookActivity() {
        summitCasePeopleInfo.setName(cardInfo.getName());
        summitCasePeopleInfo.setAddress(cardInfo.getAddress());
        summitCasePeopleInfo.setIdNum(cardInfo.getIndentityCard());
        // The ethnicity field is taken from the card only in read-card mode. In manual mode the
        // party's existing value is kept.
        if (AppClientSetting.isReadCard(summitCasePeopleInfo)) {
            summitCasePeopleInfo.setFamousFamily(cardInfo.getNational());
        }
        CarLoanTakeProtocolBookActivity.startActivity(getThisActivity(),
                summitCasePeopleInfo
        );
    }

    /**
     * Face comparison needs two files: the stored front-of-card photo and the chip photo the
     * reader saved at cardInfo's photo path. If either file or the case data is missing, cardInfo
     * is cleared, so the card must be read again before submitting. Otherwise the comparison
     * result comes through checkUserPhotoSuccess or checkUserPhotoFail.
     */
    private void checkIdCardCPUPhotoIdCardFontPhoto(){
        if(summitCasePeopleInfo==null){
            ToastUtil.showLongToast("非法操作");
            cardInfo=null;
        }else {
            String idCardFrontPicturePath =
                    mModel.getCarLoanIDCardFrontPicturePath(summitCasePeopleInfo);
            boolean isExistIDCardFront = FileUtils.checkExist(idCardFrontPicturePath);
            if (!isExistIDCardFront) {
                ToastUtil.showLongToast("身份证正面图像文件不存在，请重新拍摄");
                cardInfo=null;
            } else {
                String userPhotoPath = cardInfo.getIdCardPhotoPath();
                boolean isExistCardCPU = FileUtils.checkExist(userPhotoPath);
                if (!isExistCardCPU) {
                    ToastUtil.showLongToast("身份证芯片图像文件不存在，请重新读卡再试");
                    cardInfo=null;
                } else {
                    LoadingProgressDialog.show(getThisActivity(), false, "正在进行人脸比对");
                    mModel.checkUserPhoto(summitCasePeopleInfo.getApplyId(),
                            userPhotoPath,
                            idCardFrontPicturePath
                    );
                }
            }
        }
    }

    @Override
    public void checkUserPhotoSuccess(ResponseData responseBodyData) {
        // The chip photo file is deleted after the comparison, whether it passed or failed, so a
        // new comparison needs a new card read.
        FileUtils.deleteFile(cardInfo.getIdCardPhotoPath());
        LoadingProgressDialog.hide(getThisActivity());
        CheckUserPhotoResultBean resultBean=(CheckUserPhotoResultBean) responseBodyData.getBody();
        // The similarity is stored on the case data, so it goes on to the next screen along with
        // the identity fields.
        summitCasePeopleInfo.setSimilarity(resultBean.getSimilarity());
        showCheckUserPhotoResultDialog(resultBean);
    }

    @Override
    public void checkUserPhotoFail(ResponseData responseBodyData) {
        FileUtils.deleteFile(cardInfo.getIdCardPhotoPath());
        LoadingProgressDialog.hide(getThisActivity());
        DialogUtils.showHintDialog(getThisActivity(), responseBodyData.getMessage(), new Callback() {
            @Override
            public void execute(Object var) {
                // The card is discarded only when the hint dialog's callback runs.
                cardInfo=null;
            }
        });
    }

    /**
     * Shows the similarity as a percentage, so a value of 87 reads "头像相似度参考值:87%". The first
     * callback continues to the server check through checkIDCardFromNet. The second clears
     * cardInfo, which forces a new read before submitting.
     */
    private void showCheckUserPhotoResultDialog(CheckUserPhotoResultBean resultBean){
        RecognitionHintDialog recognitionHintDialog=RecognitionHintDialog.start(
                "头像相似度参考值:" + resultBean.getSimilarity() + "%", new Callback() {
                    @Override
                    public void execute(Object var) {
                        if(summitCasePeopleInfo==null){
                            ToastUtil.showLongToast("非法操作");
                        }else {
                            checkIDCardFromNet();
                        }
                    }
                }, new Callback() {
                    @Override
                    public void execute(Object var) {
                        cardInfo=null;
                    }
                }
        );
        recognitionHintDialog.show(getSupportFragmentManager(),null);
    }
}
