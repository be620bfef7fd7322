/*
 * Runs the identity-card check step for one case party, held in summitCasePeopleInfo, and passes
 * that party on to ConfirmTakeProtocolBookActivity once the identity is accepted. When
 * AppClientSetting.isReadCard is true, the steps are: connect to the bound Bluetooth reader, read
 * the card, compare the typed name and ID number with the card, check expiry, compare the chip
 * photo with the stored ID-card front photo, then run the online identity check. Otherwise the
 * user confirms the typed name, ID number and address through two dialogs before the online check.
 * Results of the steps started through mModel arrive in the View callbacks below. The shared
 * cardInfo field carries the accepted identity between them, and in read-card mode a null cardInfo
 * blocks submission. Once the online ID check fails, a bank-card number check replaces it for the
 * rest of this activity instance.
 */
package com.quatator.newmobilearbitrate.function.confirm.view;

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
import com.quatator.newmobilearbitrate.function.confirm.model.ConfirmCheckIDCardModel;
import com.quatator.newmobilearbitrate.function.confirm.presenter.ConfirmCheckIDCardPresenter;
import com.quatator.newmobilearbitrate.util.PatternUtils;
import com.quatator.newmobilearbitrate.util.UIUtils;

public class ConfirmCheckIDCardActivity extends AppMVPBaseActivity<ConfirmCheckIDCardPresenter.View, ConfirmCheckIDCardModel>
        implements ConfirmCheckIDCardPresenter.View {

    /**
     * Case party being checked. It is read from the intent in onCreate and, on success,
     * overwritten with the accepted name, address and ID number before it is passed to the next
     * screen.
     */
    private SummitCasePeopleInfo summitCasePeopleInfo;
    private TextView tvChangedName, tvChangedIdNumber, tvChangedAddress;
    private EditText etName, etIDNumber, etAddress;
    private Button btReadIDCardCheck;
    /**
     * Set only by the permission callback in onResume, and never reset in this class.
     * connectBluetooth refuses to start while it is false.
     */
    private boolean isHasPermission = false;
    private ImageView ivIDPhoto, ivIDPhotoTag;
    /**
     * Identity accepted so far. It starts as an empty CardInfo so that manual mode can fill it in
     * checkEmpty. In read-card mode it is replaced by the card read and set back to null on a
     * failed read, a mismatch, a missing photo or a rejected face result, which makes
     * checkIDCardFromNet stop with a toast.
     */
    private CardInfo cardInfo = new CardInfo();
    private LinearLayout llAddressRoot;
    private boolean isOnce = true;
    /**
     * Becomes true the first time the bank-card dialog opens. From then on checkIDCardFromNetSafe
     * skips the ID-number check and reopens the bank-card dialog instead.
     */
    private boolean isShowBankCardInputDialog = false;
    /**
     * Last bank-card number the user entered, used to prefill the dialog when it is reopened after
     * a failed check.
     */
    private String backCardNumber;

    /**
     * The extra key must match the one read in initIntentExtra, and the info travels as a
     * Parcelable extra.
     */
    public static void startActivity(Context context, SummitCasePeopleInfo summitCasePeopleInfo) {
        Intent intent = new Intent(context, ConfirmCheckIDCardActivity.class);
        intent.putExtra("summitCasePeopleInfo", summitCasePeopleInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters here. initIntentExtra must run before initNavigation and initView, which
        // both read summitCasePeopleInfo, and initView must run before updateUI, which writes into
        // the fields it looks up.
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
            public void onClick(View v) {
                finish();
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        // The title is the party type name followed by the fixed ID-check suffix. This line needs
        // summitCasePeopleInfo to be non-null.
        setTitle(SummitCasePeopleInfo.getConfirmPersonTypeName(summitCasePeopleInfo.getPersonType()) + "身份证校验");
        // Only read-card mode gets the change-device button, which opens
        // BindBluetoothDeviceActivity. connectBluetooth later reads the bound device from
        // UserInfoCacheManager.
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
        // In read-card mode the address row stays hidden until a card is read, because
        // checkIDCardFromBluetooth then fills the address from the card. In manual mode the row is
        // shown and prefilled from the case info.
        llAddressRoot.setVisibility(View.GONE);
        etAddress = findView(R.id.et_address);
        etIDNumber = findView(R.id.et_id_number);
        ivIDPhoto = findView(R.id.iv_id_photo);
        ivIDPhotoTag = findView(R.id.iv_id_photo_tag);
        if (!AppClientSetting.isReadCard(summitCasePeopleInfo)) {
            llAddressRoot.setVisibility(View.VISIBLE);
            etAddress.setText(summitCasePeopleInfo.getAddress());
        } else {
            llAddressRoot.setVisibility(View.GONE);
        }

        btReadIDCardCheck = findView(R.id.bt_read_id_card_check);
        btReadIDCardCheck.setBackgroundResource(UIUtils.getButtonBgId());
        // The same button serves both modes: read-card mode starts the Bluetooth flow, and manual
        // mode goes straight to the confirmation dialog.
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

        // Fields start editable. For isSpotCard cases they start locked with the change links
        // shown, so the user can unlock one field at a time through requestFocus.
        setChanged(false);
        if (AppClientSetting.isSpotCard(summitCasePeopleInfo)) {
            setChanged(true);
        }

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
     * Passing true shows the three change links and locks all three fields; passing false hides
     * the links and unlocks the fields. After a successful read the caller passes false and then
     * relocks the fields, leaving them locked with no links.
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
     * First confirmation in manual mode. Pressing "已核对" runs checkIDCardFromNet, which in manual
     * mode then shows the validity-period dialog, so two confirmations come before any network
     * call.
     */
    private void showAlreadyCheckIDCardDialog() {
        TitleMessageButtonsBean titleMessageButtonsBean = new TitleMessageButtonsBean();
        final TitleMessageSomeButtonDialog titleMessageSomeButtonDialog =
                TitleMessageSomeButtonDialog.start(titleMessageButtonsBean);
        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("已核对", new OnClickListener() {
            @Override
            public void onClick(View v) {
                titleMessageSomeButtonDialog.dismiss();
                checkIDCardFromNet();
            }
        }));

        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("取消", new OnClickListener() {
            @Override
            public void onClick(View v) {
                titleMessageSomeButtonDialog.dismiss();
            }
        }));

        titleMessageButtonsBean.setMessage("请确认已经仔细核对了姓名、身份证号和地址?");
        titleMessageSomeButtonDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppClientSetting.isReadCard(summitCasePeopleInfo)) {

            // The check repeats on every resume while in read-card mode, and only its callback
            // sets the flag to true.
            checkPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN}, "请打开定位权限", new Command() {
                @Override
                public void execute() {
                    isHasPermission = true;
                }
            });
        }
    }

    /**
     * Prefills name and ID number from the case info. The address is filled elsewhere: in initView
     * for manual mode, or from the card after a read.
     */
    private void updateUI() {
        etName.setText(summitCasePeopleInfo.getName());
        etIDNumber.setText(summitCasePeopleInfo.getIdNum());
        showIDCardFront();
    }

    /**
     * The front photo and its tag are shown only when the model returns a non-empty path and the
     * file exists. Otherwise the tag is hidden and the image view is left as it is.
     */
    private void showIDCardFront() {
        String idCardFrontPicturePath = mModel.getConfirmIDCardFrontPicturePath(summitCasePeopleInfo);
        if (!StringUtils.strictNullOrEmpty(idCardFrontPicturePath)) {
            if (FileUtils.checkExist(idCardFrontPicturePath)) {
                ivIDPhoto.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ivIDPhoto.setImageBitmap(BitmapFactory.decodeFile(idCardFrontPicturePath));
                ivIDPhotoTag.setVisibility(View.VISIBLE);
            } else {
                ivIDPhotoTag.setVisibility(View.GONE);
            }
        } else {
            ivIDPhotoTag.setVisibility(View.GONE);
        }
    }

    /**
     * Guards run in this order: field format (which shows its own toast), then permission, then a
     * bound device. Only when all three pass does the model start connecting, with progress
     * reported through connectBluetoothProgress.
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
     * Returns true when the inputs are not usable, after showing the reason. The address is not
     * checked here because in read-card mode it comes from the card. For example, a filled name
     * with an ID number that fails PatternUtils.checkIdcardNum returns true and shows the format
     * toast.
     */
    private boolean isHasEmptyWithEditText() {
        boolean result = false;
        if (StringUtils.strictNullOrEmpty(etName.getText().toString()) || StringUtils.strictNullOrEmpty(etIDNumber.getText().toString())) {
            result = true;
            ToastUtil.showLongToast("姓名、身份证都不能为空");
        } else {
            if (!PatternUtils.checkIdcardNum(etIDNumber.getText().toString())) {
                result = true;
                ToastUtil.showLongToast("身份证格式不正确");
            }
        }
        return result;
    }

    @Override
    public void connectBluetoothProgress(String message) {
        CommonLogUtils.logD(message);
        LoadingProgressDialog.show(getThisActivity(), message);
    }

    /**
     * The loading dialog stays up with the connect message. Only readIDCardFromBluetoothSuccess or
     * readIDCardFromBluetoothFail hides it, after the model reads the card over the connected
     * link.
     */
    @Override
    public void connectBluetoothSuccess(Bluetooth bluetooth, String message) {
        LoadingProgressDialog.show(getThisActivity(), message);
        mModel.getIDCardInfoFromBluetooth(bluetooth);
    }

    @Override
    public void connectBluetoothFail(String message) {
        CommonLogUtils.logD(message);
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(message);
    }

    @Override
    public void readIDCardFromBluetoothProgress(String message) {
        LoadingProgressDialog.show(getThisActivity(), message);
    }

    /**
     * A card is accepted only when both name and ID number match the fields. The card is then
     * stored, the fields are locked, and an unexpired card goes on to the face comparison. A
     * mismatch clears cardInfo, shows the change links and asks the user to check the text that
     * checkEditText turned red.
     */
    @Override
    public void readIDCardFromBluetoothSuccess(CardInfo cardInfo) {
        LoadingProgressDialog.hide(getThisActivity());
        CommonLogUtils.logD(cardInfo.toString());

        String errMessage = checkIDCardFromBluetooth(cardInfo);
        if (StringUtils.strictNullOrEmpty(errMessage)) {
            this.cardInfo = cardInfo;
            setChanged(false);
            setEditable(etName, false);
            setEditable(etIDNumber, false);
            setEditable(etAddress, false);
            // An expired card stays in cardInfo, but checkIDCardFromNet repeats this expiry check
            // and refuses to submit it.
            if (TimeUtils.isExpired(cardInfo.getEndDate(),"长期")) {
                DialogUtils.showHintDialog(getThisActivity(), "身份证已过期,请提供有效证件");
            } else {
                checkIdCardCPUPhotoIdCardFontPhoto();
            }

        } else {
            this.cardInfo = null;
            setChanged(true);
            DialogUtils.showHintDialog(getThisActivity(), "校验未通过," + errMessage + ",请核对红色文字信息");
        }
    }

    /**
     * Clearing cardInfo makes any later submission stop at the first guard in checkIDCardFromNet
     * until a new read succeeds.
     */
    @Override
    public void readIDCardFromBluetoothFail(String message) {
        cardInfo = null;
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(message);
    }


    /**
     * Shared submission path for both modes. In read-card mode it is reached from the face result
     * dialog, needs a prior successful read, and goes straight to checkIDCardFromNetSafe. In
     * manual mode it shows the validity-period dialog first.
     */
    private void checkIDCardFromNet() {
        if (AppClientSetting.isReadCard(summitCasePeopleInfo) && cardInfo == null) {
            ToastUtil.showLongToast("请先校验且校验通过后再提交");
            return;
        }

        // checkEmpty also copies the field values into cardInfo, so the values submitted are the
        // ones currently in the fields.
        String errorMessage = checkEmpty();
        if (!StringUtils.strictNullOrEmpty(errorMessage)) {
            ToastUtil.showLongToast(errorMessage);
            return;
        }

        // In read-card mode cardInfo is non-null here because of the first guard. Manual mode
        // skips this check because its end date is only set in checkIDCardFromNetSafe.
        if (AppClientSetting.isReadCard(summitCasePeopleInfo) && TimeUtils.isExpired(cardInfo.getEndDate(),"长期")) {
            DialogUtils.showHintDialog(getThisActivity(), "身份证已过期,请提供有效证件再提交");
            return;
        }
        if (!AppClientSetting.isReadCard(summitCasePeopleInfo)) {
            showAlreadyCheckIDCardValidityDialog();
        } else {
            checkIDCardFromNetSafe();
        }
    }

    /**
     * When AppClientSetting.isSafety is false, no online check is made and the party goes straight
     * to the next screen. Otherwise the ID check is sent with the case apply ID. Once the
     * bank-card dialog has been used, the loading dialog is hidden again and the bank-card dialog
     * is reopened instead.
     */
    private void checkIDCardFromNetSafe() {
        if (AppClientSetting.isSafety()) {
            LoadingProgressDialog.show(getThisActivity(), false, "正在校对身份信息");
            // Without a card read the validity period is unknown, so it is sent as long-term
            if (!AppClientSetting.isReadCard(summitCasePeopleInfo)) {
                cardInfo.setEndDate("长期");
            }
            if (!isShowBankCardInputDialog) {
                mModel.checkIDCardFromNet(summitCasePeopleInfo.getApplyId(), cardInfo.getIndentityCard(), cardInfo.getName(), cardInfo.getEndDate());
            } else {
                LoadingProgressDialog.hide(getThisActivity());
                showBankCardInputDialog();
            }
        } else {
            gotoConfirmTakeProtocolBookActivity();
        }
    }

    /**
     * Second confirmation in manual mode, about the validity period, since no card was read to
     * supply it. Pressing "已核对" continues to checkIDCardFromNetSafe.
     */
    private void showAlreadyCheckIDCardValidityDialog() {
        TitleMessageButtonsBean titleMessageButtonsBean = new TitleMessageButtonsBean();
        final TitleMessageSomeButtonDialog titleMessageSomeButtonDialog =
                TitleMessageSomeButtonDialog.start(titleMessageButtonsBean);
        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("已核对", new OnClickListener() {
            @Override
            public void onClick(View v) {
                titleMessageSomeButtonDialog.dismiss();
                checkIDCardFromNetSafe();
            }
        }));

        titleMessageButtonsBean.addButtonBean(new TitleMessageButtonsBean.ButtonBean("取消", new OnClickListener() {
            @Override
            public void onClick(View v) {
                titleMessageSomeButtonDialog.dismiss();
            }
        }));

        titleMessageButtonsBean.setMessage("未进行读卡校验，请仔细核对证件有效期。");
        titleMessageSomeButtonDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Checks run in the order name, ID number, ID format, address, and the method returns the
     * first failure message, or null when all pass. Each value is written into cardInfo as soon as
     * it passes, so a failure leaves the earlier values already set. For example, a valid name
     * with an empty ID number sets the name and returns "身份证号不能为空".
     */
    private String checkEmpty() {
        String errMessage = null;
        if (StringUtils.strictNullOrEmpty(etName.getText().toString())) {
            errMessage = "姓名不能为空";
        } else {
            cardInfo.setName(etName.getText().toString());
            if (StringUtils.strictNullOrEmpty(etIDNumber.getText().toString())) {
                errMessage = "身份证号不能为空";
            } else {
                if (!PatternUtils.checkIdcardNum(etIDNumber.getText().toString())) {
                    errMessage = "身份证格式不正确";
                } else {
                    cardInfo.setIndentityCard(etIDNumber.getText().toString());
                    if (StringUtils.strictNullOrEmpty(etAddress.getText().toString())) {
                        errMessage = "地址不能为空";
                    } else {
                        cardInfo.setAddress(etAddress.getText().toString());
                    }
                }
            }
        }
        return errMessage;
    }

    /**
     * Also reveals the address row and fills it from the card, so checkEmpty finds an address in
     * read-card mode. Each mismatching item adds its message followed by the "、" separator, and
     * StringUtils.cutEnd is given that separator. When both items match, nothing is appended.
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
     * The comparison ignores case, so a lowercase x check character typed by hand matches an
     * uppercase X from the card. A match resets the text colour to black, so a corrected field
     * loses its red marking.
     */
    private boolean checkEditText(EditText et, String itemValue) {
        boolean result = false;
        if (et.getText().toString().equalsIgnoreCase(itemValue)) {
            et.setTextColor(Color.BLACK);
            result = true;
        } else {
            et.setTextColor(Color.RED);
            result = false;
        }
        return result;
    }


    @Override
    public void checkIDCardSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        gotoConfirmTakeProtocolBookActivity();
    }

    /**
     * Toggling both focus flags locks or unlocks a field without calling setEnabled.
     */
    private void setEditable(EditText editText, boolean editable) {
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
    }

    /**
     * Used by the change links. It unlocks one field, focuses it with the cursor at the end, opens
     * the keyboard if it is hidden, and relocks the field once focus leaves. Each call sets a new
     * focus listener, replacing the earlier one on that field.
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
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    setEditable(editText, false);
                }
            }
        });
    }

    /**
     * A failed ID check falls back to the bank-card dialog. Opening that dialog also sets
     * isShowBankCardInputDialog, so later submissions skip the ID check.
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
        gotoConfirmTakeProtocolBookActivity();
    }

    /**
     * The hint dialog's callback reopens the bank-card dialog so the user can correct the number,
     * with the previous entry prefilled from backCardNumber.
     */
    @Override
    public void checkBankCardNumberToIDCardFromNetFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        DialogUtils.showHintTwoButtonDialog(getThisActivity(), responseData.getMessage(), new Callback() {
            @Override
            public void execute(Object parameter) {
                showBankCardInputDialog();
            }
        });
    }

    /**
     * The entered number is stored before it is checked, so an empty entry also clears the stored
     * prefill. Only a non-empty number is sent, together with the name and ID number from
     * cardInfo.
     */
    private void showBankCardInputDialog() {
        isShowBankCardInputDialog = true;
        InputBankCardDialog bankCardInputDialog = InputBankCardDialog.start(backCardNumber, new Callback<String>() {
            @Override
            public void execute(String parameter) {

                backCardNumber = parameter;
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
     * The reader and the Bluetooth receiver are released on every pause, so the next read goes
     * through connectBluetooth again. Exceptions here are only printed.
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
     * Copies the accepted identity from cardInfo into the case info before passing it on.
     * cardInfo.getNational is copied into setFamousFamily only in read-card mode. This method is
     * reached directly when isSafety is false, and from the ID and bank-card success callbacks.
     */
    @Override
    public void gotoConfirmTakeProtocolBookActivity() {
        summitCasePeopleInfo.setName(cardInfo.getName());
        summitCasePeopleInfo.setAddress(cardInfo.getAddress());
        summitCasePeopleInfo.setIdNum(cardInfo.getIndentityCard());
        if (AppClientSetting.isReadCard(summitCasePeopleInfo)) {
            summitCasePeopleInfo.setFamousFamily(cardInfo.getNational());
        }
        ConfirmTakeProtocolBookActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
    }


    /**
     * Both photos must exist before the face comparison: the stored ID-card front photo whose path
     * comes from the model, and the chip photo whose path comes with the card data. If either is
     * missing, cardInfo is cleared and the card must be read again. The comparison is sent with
     * the case apply ID.
     */
    private void checkIdCardCPUPhotoIdCardFontPhoto() {
        if (summitCasePeopleInfo == null) {
            ToastUtil.showLongToast("非法操作");
            cardInfo = null;
            return;
        }
        String idCardFrontPicturePath = mModel.getConfirmIDCardFrontPicturePath(summitCasePeopleInfo);
        final boolean idCardFrontPhoto = FileUtils.checkExist(idCardFrontPicturePath);
        if (!idCardFrontPhoto) {
            ToastUtil.showLongToast("身份证正面图像文件不存在，请重新拍摄");
            cardInfo = null;
            return;
        }
        String userPhotoPath = cardInfo.getIdCardPhotoPath();
        final boolean idCardCPUPhoto = FileUtils.checkExist(userPhotoPath);
        if (!idCardCPUPhoto) {
            ToastUtil.showLongToast("身份证芯片图像文件不存在，请重新读卡再试");
            cardInfo = null;
            return;
        }
        LoadingProgressDialog.show(getThisActivity(), false, "正在进行人脸比对");
        mModel.checkUserPhoto(summitCasePeopleInfo.getApplyId(), userPhotoPath, idCardFrontPicturePath);
    }

    /**
     * The chip photo file is deleted whether the comparison succeeds or fails. Here the body is
     * cast to CheckUserPhotoResultBean and its similarity is stored on the case info, so it
     * travels to the next screen, before the result dialog is shown.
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
     * The hint callback clears cardInfo, so submission then needs a fresh read.
     */
    @Override
    public void checkUserPhotoFail(ResponseData responseData) {
        FileUtils.deleteFile(cardInfo.getIdCardPhotoPath());
        LoadingProgressDialog.hide(getThisActivity());
        DialogUtils.showHintDialog(getThisActivity(), responseData.getMessage(), new Callback() {
            @Override
            public void execute(Object parameter) {
                cardInfo = null;
            }
        });
    }

    /**
     * Shows the similarity as a percentage for the user to judge. The first callback continues to
     * checkIDCardFromNet, and the second clears cardInfo so the card must be read again.
     */
    private void showCheckUserPhotoResultDialog(CheckUserPhotoResultBean checkUserPhotoResultBean) {
        RecognitionHintDialog recognitionHintDialog = RecognitionHintDialog.start("头像相似度参考值:" + checkUserPhotoResultBean.getSimilarity() + "%", new Callback() {
            @Override
            public void execute(Object parameter) {
                if (summitCasePeopleInfo == null) {
                    ToastUtil.showLongToast("非法操作");
                    return;
                }
                checkIDCardFromNet();

            }
        }, new Callback() {
            @Override
            public void execute(Object parameter) {
                cardInfo = null;
            }
        });
        recognitionHintDialog.show(getSupportFragmentManager(), null);
    }

}
