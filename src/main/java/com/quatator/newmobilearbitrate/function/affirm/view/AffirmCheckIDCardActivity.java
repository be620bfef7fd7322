/*
 * Verifies a case party's identity card before the protocol step, in one of two modes chosen by
 * AppClientSetting.isReadCard. In reader mode the button checks the typed name and ID and connects
 * to the cached bound Bluetooth device through the model. It then compares the chip data with the
 * fields, rejects expired cards and runs a face comparison between the chip photo and the stored
 * ID front picture. In manual mode the user confirms the typed fields and the card's validity in
 * two dialogs. Both paths meet in checkIDCardFromNetSafe, which may run a network ID check with a
 * bank-card fallback before the party is updated from cardInfo and AffirmTakeProtocolBookActivity
 * opens. The model answers through the View callbacks, and several failure paths reset the shared
 * cardInfo to null.
 */
package com.quatator.newmobilearbitrate.function.affirm.view;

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
import com.quatator.newmobilearbitrate.function.affirm.model.AffirmCheckIDCardModel;
import com.quatator.newmobilearbitrate.function.affirm.presenter.AffirmCheckIDCardPresenter;
import com.quatator.newmobilearbitrate.util.PatternUtils;
import com.quatator.newmobilearbitrate.util.UIUtils;

public class AffirmCheckIDCardActivity extends AppMVPBaseActivity<AffirmCheckIDCardPresenter.View, AffirmCheckIDCardModel>
        implements AffirmCheckIDCardPresenter.View {

    private EditText etName;
    private EditText etAddress;
    private EditText etIDNumber;
    private Button btReadIDCardCheck;
    private TextView tvChangedName;
    private TextView tvChangedIdNumber;
    private TextView tvChangedAddress;
    private ImageView ivIDPhoto;
    private ImageView ivIDPhotoTag;
    private LinearLayout llAddressRoot;
    /**
     * Set only by the permission callback in onResume, and never cleared here; connectBluetooth
     * refuses to start while it is false.
     */
    private boolean isHasPermission = false;
    /**
     * Starts as an empty CardInfo so that manual mode has an object for checkEmpty to fill. In
     * reader mode it is replaced by chip data on a matching read and set to null on failures;
     * checkIDCardFromNet treats null as not yet verified.
     */
    private CardInfo cardInfo = new CardInfo();
    /**
     * Read from the intent extra. initNavigation dereferences it without a check, so the extra
     * must be supplied, and gotoAffirmTakeProtocolBookActivity overwrites its identity fields
     * before passing it on.
     */
    private SummitCasePeopleInfo summitCasePeopleInfo;
    private boolean isOnce = true;
    /**
     * Last bank card number the user entered, passed back into InputBankCardDialog.start so that a
     * reopened dialog is prefilled.
     */
    private String backCardNumber;
    /**
     * Becomes true the first time the bank-card dialog opens and is not reset in this class. After
     * that, checkIDCardFromNetSafe skips the network ID check and reopens the bank-card dialog
     * directly.
     */
    private boolean isShowBankCardInputDialog = false;


    /**
     * Parcels the party under the key "summitCasePeopleInfo", the same key initIntentExtra reads
     * back; the two strings must stay identical.
     */
    public static void startActivity(Context context, SummitCasePeopleInfo summitCasePeopleInfo) {
        Intent intent = new Intent(context, AffirmCheckIDCardActivity.class);
        intent.putExtra("summitCasePeopleInfo", summitCasePeopleInfo);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.init(this);
        setContentView(R.layout.activity_check_id_card_layout);

        // The extra must load first, because initNavigation and initView both call
        // AppClientSetting.isReadCard with it. initView must also find the views before updateUI
        // writes to them.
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
        // Prefixes the title with the short person-type name of the party, so that it reads that
        // party's ID card check.
        setTitle(SummitCasePeopleInfo.getShortPersonTypeName(summitCasePeopleInfo.getPersonType()) + "身份证校验");
        // The device-change button exists only in reader mode, where the bound reader comes from
        // UserInfoCacheManager in connectBluetooth.
        if (AppClientSetting.isReadCard(summitCasePeopleInfo))
        {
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


        // The address row starts hidden. Only manual mode shows it and fills it here; in reader
        // mode checkIDCardFromBluetooth reveals it once the chip address arrives.
        llAddressRoot = findView(R.id.ll_address_root);
        llAddressRoot.setVisibility(View.GONE);

        etAddress = findView(R.id.et_address);
        etIDNumber = findView(R.id.et_id_number);
        ivIDPhoto = findView(R.id.iv_id_photo);
        ivIDPhotoTag = findView(R.id.iv_id_photo_tag);
        if(!AppClientSetting.isReadCard(summitCasePeopleInfo)){
            llAddressRoot.setVisibility(View.VISIBLE);
            etAddress.setText(summitCasePeopleInfo.getAddress());
        }
        else {
            llAddressRoot.setVisibility(View.GONE);
        }


        btReadIDCardCheck = findView(R.id.bt_read_id_card_check);
        btReadIDCardCheck.setBackgroundResource(UIUtils.getButtonBgId());
        // The button label follows the mode: reader mode reads the card, and manual mode moves on
        // through the confirmation dialogs.
        if (!AppClientSetting.isReadCard(summitCasePeopleInfo)) {
            btReadIDCardCheck.setText("下一步");
        } else {
            btReadIDCardCheck.setText("读卡验证");
        }


        btReadIDCardCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppClientSetting.isReadCard(summitCasePeopleInfo)) {
                    connectBluetooth();
                } else {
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

        /**
         * 默认隐藏修改入口，信息可直接编辑
         */
        setChanged(false);

        // In spot-card mode the fields start locked and the change links are shown, so editing
        // goes through requestFocus.
        if (AppClientSetting.isSpotCard(summitCasePeopleInfo)) {
            setChanged(true);
        }

        /**
         * 当信息不一致，任何信息都可以修改
         */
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
     * The true state locks all three fields and shows their change links; the false state unlocks
     * them and hides the links. A field is therefore either directly editable or reachable only
     * through its link.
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
     * First confirmation in manual mode. "已核对" dismisses and continues to checkIDCardFromNet,
     * while "取消" only dismisses. Buttons and message go into the bean after the dialog is created,
     * and show runs last so the content is in place.
     */
    private void showAlreadyCheckIDCardDialog() {
        final TitleMessageButtonsBean titleMessageButtonsBean = new TitleMessageButtonsBean();
        final TitleMessageSomeButtonDialog titleMessageSomeButtonDialog = TitleMessageSomeButtonDialog.start(titleMessageButtonsBean);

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

    /**
     * Asks for location and Bluetooth permissions on every resume in reader mode, because onPause
     * tears the reader down each time the screen leaves the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppClientSetting.isReadCard(summitCasePeopleInfo)) {
            checkPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN}, "请打开定位权限", new Command() {
                @Override
                public void execute() {
                    isHasPermission = true;

                }
            });
        }

    }

    /**
     * Fills name and ID from the party; the address is filled only in initView (manual mode) or
     * from the chip.
     */
    private void updateUI() {
        etName.setText(summitCasePeopleInfo.getName());
        etIDNumber.setText(summitCasePeopleInfo.getIdNum());

        showIDCardFront();
    }

    /**
     * If the model gives no path or the file is missing, the tag is hidden and the image view
     * keeps its layout content. Otherwise the picture is decoded in full and shown fitted inside
     * the view.
     */
    private void showIDCardFront() {
        String idCardFrontPicturePath = mModel.getAffirmIDCardFrontPicturePath(summitCasePeopleInfo);
        if (StringUtils.strictNullOrEmpty(idCardFrontPicturePath) || !FileUtils.checkExist(idCardFrontPicturePath)) {
            ivIDPhotoTag.setVisibility(View.GONE);
            return;
        }


        ivIDPhoto.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivIDPhoto.setImageBitmap(BitmapFactory.decodeFile(idCardFrontPicturePath));
        ivIDPhotoTag.setVisibility(View.VISIBLE);

    }

    /**
     * Runs three gates in order: valid typed fields, granted permissions, a bound device.
     * Connection results arrive later through the connectBluetooth callbacks, not as a return
     * value.
     */
    private void connectBluetooth() {
        if (isHasEmptyWithEditText()) {
            return;
        }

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

    /**
     * Toasts and returns true on the first problem found. Emptiness is tested first, so the format
     * check only ever sees a non-empty ID.
     */
    private boolean isHasEmptyWithEditText() {
        if (StringUtils.strictNullOrEmpty(etName.getText().toString()) || StringUtils.strictNullOrEmpty(etIDNumber.getText().toString())) {
            ToastUtil.showLongToast("姓名、身份证都不能为空");
            return true;
        } else if (!PatternUtils.checkIdcardNum(etIDNumber.getText().toString())) {
            ToastUtil.showLongToast("身份证格式不正确");
            return true;
        }
        return false;
    }

    @Override
    public void connectBluetoothProgress(String msg) {
        CommonLogUtils.logD(msg);
        LoadingProgressDialog.show(getThisActivity(), msg);

    }

    /**
     * Chains straight into reading the card. The loading dialog stays up with the new message
     * until a read callback hides it.
     */
    @Override
    public void connectBluetoothSuccess(Bluetooth bluetooth, String msg) {
        LoadingProgressDialog.show(getThisActivity(), msg);
        mModel.getIDCardInfoFromBluetooth(bluetooth);
    }

    @Override
    public void connectBluetoothFail(String msg) {
        CommonLogUtils.logD(msg);
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(msg);
    }

    @Override
    public void readIDCardFromBluetoothProgress(String msg) {
        LoadingProgressDialog.show(getThisActivity(), msg);
    }

    /**
     * A match keeps the chip data, leaves all fields locked with links hidden, and then either
     * stops on an expired card or starts the face comparison. A mismatch drops cardInfo and shows
     * the change links; the mismatched fields were already turned red by checkEditText.
     */
    @Override
    public void readIDCardFromBluetoothSuccess(CardInfo cardInfo) {
        LoadingProgressDialog.hide(getThisActivity());
        CommonLogUtils.logD(cardInfo.toString());

        String errorMessage = checkIDCardFromBluetooth(cardInfo);
        if (StringUtils.strictNullOrEmpty(errorMessage)) {
            this.cardInfo = cardInfo;
            setChanged(false);
            setEditable(etName, false);
            setEditable(etIDNumber, false);
            setEditable(etAddress, false);
            // "长期" is the long-term marker passed with the chip end date; manual mode writes the
            // same text as its end date in checkIDCardFromNetSafe.
            if (TimeUtils.isExpired(cardInfo.getEndDate(), "长期")) {
                DialogUtils.showHintDialog(getThisActivity(), "身份证已过期,请提供有效证件");
            } else {
                checkIdCardCPUPhotoIdCardFontPhoto();
            }


        } else {
            // With cardInfo null, checkIDCardFromNet refuses to submit until a later read matches.
            this.cardInfo = null;


            setChanged(true);
            DialogUtils.showHintDialog(getThisActivity(), "校验未通过," + errorMessage + ",请核对红色文字信息");
        }

    }

    @Override
    public void readIDCardFromBluetoothFail(String msg) {
        // A failed read also discards any earlier successful read, so submission needs a new one.
        this.cardInfo = null;
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(msg);
    }

    /**
     * Gates run in order. Reader mode needs cardInfo from a matching read. checkEmpty then copies
     * the typed fields into cardInfo, over chip values that already matched ignoring case. Expiry
     * is rechecked only in reader mode, since manual mode has no end date yet. Manual mode goes
     * through the validity dialog, and reader mode proceeds directly.
     */
    private void checkIDCardFromNet() {

        if (AppClientSetting.isReadCard(summitCasePeopleInfo) && cardInfo == null) {
            ToastUtil.showLongToast("请先校验且校验通过后再提交");
            return;
        }

        String errorMessage = checkEmpty();
        if (!StringUtils.strictNullOrEmpty(errorMessage)) {
            ToastUtil.showLongToast(errorMessage);
            return;
        }

        if (AppClientSetting.isReadCard(summitCasePeopleInfo) && TimeUtils.isExpired(cardInfo.getEndDate(), "长期")) {
            DialogUtils.showHintDialog(getThisActivity(), "身份证已过期,请提供有效证件再提交");
            return;
        }


        if (!AppClientSetting.isReadCard(summitCasePeopleInfo)){
            showAlreadyCheckIDCardValidityDialog();
        }
        else {
            checkIDCardFromNetSafe();
        }
    }

    /**
     * When AppClientSetting.isSafety is false, both network checks are skipped and the party is
     * updated at once. Manual mode gets the long-term end date because no chip date exists; the
     * network result arrives through checkIDCardSuccess or checkIDCardFail.
     */
    private void checkIDCardFromNetSafe(){
        if (AppClientSetting.isSafety()) {
            LoadingProgressDialog.show(getThisActivity(), false, "正在校对身份信息");
            if(!AppClientSetting.isReadCard(summitCasePeopleInfo)){
                cardInfo.setEndDate("长期");
            }

            if (!isShowBankCardInputDialog) {
                mModel.checkIDCardFromNet(summitCasePeopleInfo.getApplyId(), cardInfo.getIndentityCard(), cardInfo.getName(), cardInfo.getEndDate());
            } else {
                LoadingProgressDialog.hide(getThisActivity());
                showBankCardInputDialog();
            }

        } else {
            gotoAffirmTakeProtocolBookActivity();

        }
    }

    /**
     * Second confirmation, manual mode only, asking the user to check the card's validity period
     * by eye, since no chip date was read; "已核对" continues to checkIDCardFromNetSafe.
     */
    private void showAlreadyCheckIDCardValidityDialog() {
        final TitleMessageButtonsBean titleMessageButtonsBean = new TitleMessageButtonsBean();
        final TitleMessageSomeButtonDialog titleMessageSomeButtonDialog = TitleMessageSomeButtonDialog.start(titleMessageButtonsBean);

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
     * Returns the first problem message, or null when all three fields pass. Each field is copied
     * into cardInfo right after its own check, so an early return leaves a partial update.
     * Example: name "A" with an empty ID copies the name and returns "身份证号不能为空".
     */
    private String checkEmpty() {
        if (StringUtils.strictNullOrEmpty(etName.getText().toString())) {
            return "姓名不能为空";
        }
        cardInfo.setName(etName.getText().toString());

        if (StringUtils.strictNullOrEmpty(etIDNumber.getText().toString())) {
            return "身份证号不能为空";
        } else if (!PatternUtils.checkIdcardNum(etIDNumber.getText().toString())) {
            return "身份证格式不正确";
        }
        cardInfo.setIndentityCard(etIDNumber.getText().toString());

        if (StringUtils.strictNullOrEmpty(etAddress.getText().toString())) {
            return "地址不能为空";
        }
        cardInfo.setAddress(etAddress.getText().toString());


        return null;
    }

    /**
     * Besides comparing, it shows the address row and replaces the typed address with the chip
     * address, which is not compared. Both mismatching gives "身份证姓名不一致、身份证号不一致、" before
     * StringUtils.cutEnd with the separator. Both matching leaves the buffer empty, and
     * readIDCardFromBluetoothSuccess treats that as success.
     */
    private String checkIDCardFromBluetooth(CardInfo cardInfo) {
        llAddressRoot.setVisibility(View.VISIBLE);
        etAddress.setText(cardInfo.getAddress());

        StringBuffer result = new StringBuffer();
        result.append(checkEditText(etName, cardInfo.getName()) ? "" : "身份证姓名不一致、");
        result.append(checkEditText(etIDNumber, cardInfo.getIndentityCard()) ? "" : "身份证号不一致、");
        return StringUtils.cutEnd(result.toString(), "、");
    }

    /**
     * The comparison ignores case, so a typed ID ending in "x" matches a chip ID ending in "X". A
     * null chip value never equals the text and turns the field red.
     */
    private boolean checkEditText(EditText editText, String info) {
        if (editText.getText().toString().equalsIgnoreCase(info)) {
            editText.setTextColor(Color.BLACK);
            return true;
        } else {
            editText.setTextColor(Color.RED);
            return false;
        }
    }

    /**
     * The network ID check passed, so the party is updated and the protocol step opens.
     */
    @Override
    public void checkIDCardSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        gotoAffirmTakeProtocolBookActivity();
    }

    /**
     * Only toggles focusability. The text stays visible, but a locked field cannot take focus or
     * typed input.
     */
    private void setEditable(final EditText editText, boolean editable) {
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);

    }


    /**
     * Unlocks the field, puts the cursor at the end and shows the keyboard if hidden. The focus
     * listener locks the field again when focus leaves. Each call replaces the field's previous
     * listener, so listeners do not pile up.
     */
    private void requestFocus(final EditText editText) {
        setEditable(editText, true);
        editText.requestFocus();
        editText.setSelection(editText.length());
        if (!SoftKeyBoardUtils.isShowSoftKeyBoard(getThisActivity())) {
            SoftKeyBoardUtils.showSoftKeyBoard(editText);
        }
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    setEditable(editText, false);
                }
            }
        });
    }

    /**
     * A failed network ID check falls back to bank-card verification, which also sets
     * isShowBankCardInputDialog for later submissions.
     */
    @Override
    public void checkIDCardFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
        showBankCardInputDialog();
    }

    @Override
    public void checkBankCardNumberToIDCardFromNetSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        gotoAffirmTakeProtocolBookActivity();

    }

    /**
     * The callback given to the two-button hint reopens the bank-card dialog, prefilled with the
     * number from the failed attempt.
     */
    @Override
    public void checkBankCardNumberToIDCardFromNetFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        DialogUtils.showHintTwoButtonDialog(getThisActivity(), responseData.getMessage(), new Callback() {

            @Override
            public void execute(Object data) {
                showBankCardInputDialog();

            }
        });
    }

    /**
     * The flag is set before the dialog opens. Any later path through checkIDCardFromNetSafe then
     * goes straight to this dialog.
     */
    private void showBankCardInputDialog() {
        isShowBankCardInputDialog = true;
        InputBankCardDialog bankCardInputDialog = InputBankCardDialog.start(backCardNumber, new Callback<String>() {

            @Override
            public void execute(String data) {
                backCardNumber = data;

                // An empty entry only toasts; a non-empty one is stored for prefill and sent with
                // the ID number and name taken from cardInfo.
                if (StringUtils.notStrictNullOrEmpty(backCardNumber)) {
                    LoadingProgressDialog.show(getThisActivity(), false, "正在通过银行卡校对身份信息");
                    mModel.checkBankCardNumberToIDCardFromNet(summitCasePeopleInfo.getApplyId(), cardInfo.getIndentityCard(), cardInfo.getName(), backCardNumber);
                } else {
                    ToastUtil.showLongToast("请先输入银行卡号");
                }
            }
        });
        bankCardInputDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Releases the card reader and the Bluetooth receiver on every pause. Any exception is caught
     * and printed so teardown cannot break the pause, and onResume asks for permissions again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            BluetoothReadIDCardDeviceReader.get().onDestroy();
            BluetoothManager.get(getThisActivity()).unregisterBluetoothReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reached from three places: isSafety being false, checkIDCardSuccess, and
     * checkBankCardNumberToIDCardFromNetSuccess.
     */
    @Override
    public void gotoAffirmTakeProtocolBookActivity() {
        // Whatever is in cardInfo replaces the case party's data, so cardInfo must be non-null
        // here. In manual mode it holds the entered fields, and the party keeps its nationality.
        summitCasePeopleInfo.setName(cardInfo.getName());
        summitCasePeopleInfo.setAddress(cardInfo.getAddress());
        summitCasePeopleInfo.setIdNum(cardInfo.getIndentityCard());
        if (AppClientSetting.isReadCard(summitCasePeopleInfo)) {
            summitCasePeopleInfo.setFamousFamily( cardInfo.getNational());
        }


        AffirmTakeProtocolBookActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
    }

    /**
     * Runs only after a matching, unexpired read. Each failed precondition toasts and nulls
     * cardInfo, so the user must read the card again. The chip photo path comes from the CardInfo
     * produced by the read.
     */
    private void checkIdCardCPUPhotoIdCardFontPhoto() {
        if(summitCasePeopleInfo == null ){
            ToastUtil.showLongToast("非法操作");
            cardInfo = null;
            return;
        }

        final String idCardFrontPicturePath = mModel.getAffirmIDCardFrontPicturePath(summitCasePeopleInfo);
        boolean isFrontExists = FileUtils.checkExist(idCardFrontPicturePath);
        if (!isFrontExists) {
            ToastUtil.showLongToast("身份证正面图像文件不存在，请重新拍摄");
            cardInfo = null;
            return;
        }

        final String userPhotoPath = cardInfo.getIdCardPhotoPath();
        boolean isPhotoExists = FileUtils.checkExist(userPhotoPath);
        if (!isPhotoExists) {
            ToastUtil.showLongToast("身份证芯片图像文件不存在，请重新读卡再试");
            cardInfo = null;
            return;
        }

        // The result arrives through checkUserPhotoSuccess or checkUserPhotoFail, which hide this
        // dialog.
        LoadingProgressDialog.show(getThisActivity(), false, "正在进行人脸比对");
        mModel.checkUserPhoto(summitCasePeopleInfo.getApplyId(), userPhotoPath, idCardFrontPicturePath);

    }


    /**
     * Deletes the chip photo before anything else, so a second comparison would fail the file
     * check in checkIdCardCPUPhotoIdCardFontPhoto without a new read. Stores the similarity on the
     * party before asking the user.
     */
    @Override
    public void checkUserPhotoSuccess(ResponseData responseData) {
        FileUtils.deleteFile(cardInfo.getIdCardPhotoPath());
        LoadingProgressDialog.hide(getThisActivity());
        CheckUserPhotoResultBean checkUserPhotoResultBean = (CheckUserPhotoResultBean) responseData.getBody();
        summitCasePeopleInfo.setSimilarity(checkUserPhotoResultBean.getSimilarity());

        showCheckUserPhotoResultDialog(checkUserPhotoResultBean);


    }

    /**
     * The chip photo is deleted here too, but cardInfo becomes null only when the hint's callback
     * runs.
     */
    @Override
    public void checkUserPhotoFail(ResponseData responseData) {
        FileUtils.deleteFile(cardInfo.getIdCardPhotoPath());
        LoadingProgressDialog.hide(getThisActivity());
        DialogUtils.showHintDialog(getThisActivity(), responseData.getMessage(), new Callback() {
            @Override
            public void execute(Object data) {
                cardInfo = null;
            }
        });

    }

    /**
     * Shows the similarity as a percentage, e.g. 87 gives "头像相似度参考值:87%". The first callback
     * continues to checkIDCardFromNet; the second discards cardInfo, so submitting then requires a
     * new read.
     */
    private void showCheckUserPhotoResultDialog(CheckUserPhotoResultBean checkUserPhotoResultBean) {
        RecognitionHintDialog recognitionHintDialog = RecognitionHintDialog.start("头像相似度参考值:" + checkUserPhotoResultBean.getSimilarity() + "%", new Callback() {
            @Override
            public void execute(Object data) {
                if(summitCasePeopleInfo == null ){
                    ToastUtil.showLongToast("非法操作");
                }
                else {
                    checkIDCardFromNet();                }

            }
        }, new Callback() {
            @Override
            public void execute(Object data) {
                cardInfo = null;

            }
        });
        recognitionHintDialog.show(getSupportFragmentManager(), null);
    }
}
