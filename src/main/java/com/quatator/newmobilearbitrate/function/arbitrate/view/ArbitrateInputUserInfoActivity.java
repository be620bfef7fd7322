/*
 * Runs the party identity check step: it fills the name, ID number, address and ID-front photo for
 * one SummitCasePeopleInfo and checks them before saving. When AppClientSetting.isReadCard is
 * true, the main button connects to a bound Bluetooth reader, reads the card and compares it with
 * the typed fields; otherwise the user confirms the data by hand in two dialogs. If
 * AppClientSetting.isSafety is true, the data is then checked over the network, with a bank-card
 * check as fallback; otherwise it is saved directly. The model reports each step back through the
 * View callbacks below, which move the flow on, and cardInfo carries the checked data between
 * those steps.
 */
package com.quatator.newmobilearbitrate.function.arbitrate.view;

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
import com.quatator.newmobilearbitrate.check.devicemanger.BluetoothReadIDCardDeviceReader;
import com.quatator.newmobilearbitrate.check.devicemanger.bean.CardInfo;
import com.quatator.newmobilearbitrate.commom.dialog.DialogUtils;
import com.quatator.newmobilearbitrate.commom.dialog.InputBankCardDialog;
import com.quatator.newmobilearbitrate.commom.dialog.TitleMessageSomeButtonDialog;
import com.quatator.newmobilearbitrate.commom.dialog.bean.OnClickListener;
import com.quatator.newmobilearbitrate.commom.dialog.bean.TitleMessageButtonsBean;
import com.quatator.newmobilearbitrate.device.bean.BluetoothInfo;
import com.quatator.newmobilearbitrate.device.view.BindBluetoothDeviceActivity;
import com.quatator.newmobilearbitrate.function.affirm.bean.SummitCasePeopleInfo;
import com.quatator.newmobilearbitrate.function.arbitrate.model.ArbitrateInputUserInfoModel;
import com.quatator.newmobilearbitrate.function.arbitrate.presenter.ArbitrateInputUserInfoPresenter;
import com.quatator.newmobilearbitrate.util.PatternUtils;

/**
 * 校验并保存当事人个人信息
 */
public class ArbitrateInputUserInfoActivity extends AppMVPBaseActivity<ArbitrateInputUserInfoPresenter.View, ArbitrateInputUserInfoModel> implements ArbitrateInputUserInfoPresenter.View {

    /**
     * Party being checked, read from the intent extra in onCreate; every setup method dereferences
     * it, so the extra must be present. saveUserInfo overwrites its name, address, ID number and
     * nation before it is saved and passed to the next screen.
     */
    private SummitCasePeopleInfo summitCasePeopleInfo;


    /**
     * Puts the party into the intent under the same key that initIntentExtra reads back, so the
     * two key strings must stay identical.
     */
    public static void startActivity(Context context, SummitCasePeopleInfo summitCasePeopleInfo) {
        Intent intent = new Intent(context, ArbitrateInputUserInfoActivity.class);
        intent.putExtra("summitCasePeopleInfo", summitCasePeopleInfo);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Common.init(this);

        // Setup order matters: the extra must be loaded before initNavigation and initView read
        // it, and initView must find the views before updateUI writes into them.
        setContentView(R.layout.activity_input_user_info_layout);
        initIntentExtra();
        initNavigation();
        initView();
        updateUI();
    }

    private void initIntentExtra() {
        summitCasePeopleInfo = getIntent().getParcelableExtra("summitCasePeopleInfo");
    }

    private void initNavigation() {
        getLeftButton().setImage(R.drawable.icon_back);
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        // The title is built from the party's person type plus the ID-check suffix.
        setTitle(SummitCasePeopleInfo.getShortPersonTypeName(summitCasePeopleInfo.getPersonType()) + "身份证校验");
        getTitleView().getTextView().setTextColor(getResources().getColor(R.color.white));
        // The "change device" button is only added in read-card mode, where it opens the Bluetooth
        // binding screen.
        if (AppClientSetting.isReadCard(summitCasePeopleInfo)) {
            getRightButton().setText("更换设备");
            getRightButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BindBluetoothDeviceActivity.start(getThisActivity());
                }
            });
        }

        getNavigationBar().setBackgroundColor(getResources().getColor(R.color.blue_top));
    }

    private EditText etName;
    private LinearLayout llAddressRoot;
    private EditText etAddress;
    private EditText etIDNumber;
    private ImageView ivIDPhoto;
    private ImageView ivIDPhotoTag;

    private Button btReadIDCardCheck;
    private TextView tvChangedName;
    private TextView tvChangedIdNumber;
    private TextView tvChangedAddress;

    private void initView() {
        etName = findView(R.id.et_name);
        llAddressRoot = findView(R.id.ll_address_root);
        llAddressRoot.setVisibility(View.GONE);
        etAddress = findView(R.id.et_address);
        etIDNumber = findView(R.id.et_id_number);
        ivIDPhoto = findView(R.id.iv_id_photo);
        ivIDPhotoTag = findView(R.id.iv_id_photo_tag);

        // Without card reading the address row is shown and prefilled from the party, because no
        // card will supply it; in read-card mode it stays hidden until checkIDCardFromBluetooth
        // reveals it with the card's address.
        if (!AppClientSetting.isReadCard(summitCasePeopleInfo)) {
            llAddressRoot.setVisibility(View.VISIBLE);
            etAddress.setText(summitCasePeopleInfo.getAddress());
        } else {
            llAddressRoot.setVisibility(View.GONE);
        }

        btReadIDCardCheck = findView(R.id.bt_read_id_card_check);
        if (!AppClientSetting.isReadCard(summitCasePeopleInfo)) {
            btReadIDCardCheck.setText("下一步");
        } else {
            btReadIDCardCheck.setText("读卡验证");
        }
        // The same button either starts the Bluetooth read or, in manual mode, opens the first
        // confirmation dialog; both paths end in checkIDCardFromNet.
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
        tvChangedIdNumber = findView(R.id.tv_changed_id_number);
        tvChangedAddress = findView(R.id.tv_changed_address);
        // Fields start editable, but when AppClientSetting.isSpotCard is true they are locked and
        // the "changed" labels appear, so a field can only be edited after tapping its label.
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
     * true shows the three tap-to-edit labels and locks the fields against focus; false hides the
     * labels and unlocks the fields.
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
     * First manual-mode confirmation: "checked" runs checkIDCardFromNet, "cancel" only closes the
     * dialog. The dialog is created from the bean before the buttons and message are added, and it
     * is shown only after that.
     */
    private void showAlreadyCheckIDCardDialog() {
        TitleMessageButtonsBean titleMessageButtonsBean = new TitleMessageButtonsBean();
        TitleMessageSomeButtonDialog titleMessageSomeButtonDialog = TitleMessageSomeButtonDialog.start(titleMessageButtonsBean);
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
     * Set only by the command passed to checkPermission in onResume; connectBluetooth refuses to
     * connect while it is false.
     */
    private boolean isHasPermission = false;

    @Override
    protected void onResume() {
        super.onResume();

        // Location and Bluetooth permissions are requested on every resume, but only in read-card
        // mode.
        if (AppClientSetting.isReadCard(summitCasePeopleInfo)) {
            checkPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN}, "请打开定位权限", new Command() {
                @Override
                public void execute() {
                    isHasPermission = true;
                }
            });

        }
    }

    private void updateUI() {
        etName.setText(summitCasePeopleInfo.getName());
        etIDNumber.setText(summitCasePeopleInfo.getIdNum());

        showIDCardFront();
    }

    private void showIDCardFront() {
        // The photo is shown only when the model returns a non-empty path to an existing file; in
        // every other case only the tag icon is hidden, and the image view keeps whatever the
        // layout gave it.
        String path = mModel.getArbitrateIDCardFrontPicturePath();
        if (!StringUtils.strictNullOrEmpty(path)) {
            if (FileUtils.checkExist(path)) {
                ivIDPhoto.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ivIDPhoto.setImageBitmap(BitmapFactory.decodeFile(path));
                ivIDPhotoTag.setVisibility(View.VISIBLE);
            } else {
                ivIDPhotoTag.setVisibility(View.GONE);
            }
        } else {
            ivIDPhotoTag.setVisibility(View.GONE);
        }
    }

    /**
     * Checks run in a fixed order: field validation first, then the permission flag, then a bound
     * device from the model. Only when all pass does the model connect, and it reports back
     * through the connectBluetooth callbacks.
     */
    private void connectBluetooth() {
        if (!isHasEmptyWithEditText()) {
            if (isHasPermission) {
                BluetoothInfo bluetoothInfo = mModel.getBluetoothInfo();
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
     * Returns true when the read must be blocked, after showing why: name or ID empty, or the ID
     * fails PatternUtils.checkIdcardNum. The address is not checked here.
     */
    private boolean isHasEmptyWithEditText() {
        boolean isFinish = false;
        if (StringUtils.strictNullOrEmpty(etName.getText().toString()) || StringUtils.strictNullOrEmpty(etIDNumber.getText().toString())) {
            ToastUtil.showLongToast("姓名、身份证都不能为空");
            isFinish = true;
        } else if (!PatternUtils.checkIdcardNum(etIDNumber.getText().toString())) {
            ToastUtil.showLongToast("身份证格式不正确");
            isFinish = true;
        }
        return isFinish;
    }

    @Override
    public void connectBluetoothProgress(String message) {
        CommonLogUtils.logD(message);
        LoadingProgressDialog.show(getThisActivity(), message);
    }

    /**
     * The loading dialog stays up with the new message while the model reads the card, so the read
     * callbacks below are the ones that hide it.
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
     * Starts as an empty CardInfo so manual mode has an object for checkEmpty to fill. It becomes
     * null after a failed or mismatched Bluetooth read, which is how checkIDCardFromNet blocks
     * submission in read-card mode.
     */
    private CardInfo cardInfo = new CardInfo();

    @Override
    public void readIDCardFromBluetoothSuccess(CardInfo cardInfo) {
        LoadingProgressDialog.hide(getThisActivity());
        CommonLogUtils.logD(cardInfo.toString());
        // A null or empty result means both name and ID matched the card; any other text lists the
        // mismatches.
        String result = checkIDCardFromBluetooth(cardInfo);
        if (StringUtils.strictNullOrEmpty(result)) {
            this.cardInfo = cardInfo;
            // setChanged(false) hides the labels but also unlocks the fields, so the next three
            // calls lock them again; the data is now the matched card, and swapping the order
            // would leave the fields editable.
            setChanged(false);
            setEditable(etName, false);
            setEditable(etIDNumber, false);
            setEditable(etAddress, false);
            // The card's end date is passed with the same marker string that
            // checkIDCardFromNetSafe writes as the end date when no card was read. An expired card
            // stops here with a hint instead of going on to submission.
            if (TimeUtils.isExpired(cardInfo.getEndDate(), "长期")) {
                DialogUtils.showHintDialog(getThisActivity(), "身份证已过期,请提供有效证件");
            } else {
                checkIDCardFromNet();
            }
        } else {
            // A mismatch drops the card and shows the edit labels, so the user must correct the
            // red fields and read again before submitting.
            this.cardInfo = null;
            setChanged(true);
            DialogUtils.showHintDialog(getThisActivity(), "校验未通过," + result + ",请核对红色文字信息");
        }
    }

    @Override
    public void readIDCardFromBluetoothFail(String message) {
        this.cardInfo = null;
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(message);
    }

    /**
     * Gates run in order: read-card mode without a matched card, then empty or invalid fields
     * (checkEmpty also copies the fields into cardInfo), then an expired card in read-card mode.
     * Manual mode then gets a second validity confirmation, and read-card mode goes straight to
     * checkIDCardFromNetSafe.
     */
    private void checkIDCardFromNet() {
        if (AppClientSetting.isReadCard(summitCasePeopleInfo) && cardInfo == null) {
            ToastUtil.showLongToast("请先校验且校验通过后再提交");
        } else {
            String error = checkEmpty();
            if (!StringUtils.strictNullOrEmpty(error)) {
                ToastUtil.showLongToast(error);
            } else {
                if (AppClientSetting.isReadCard(summitCasePeopleInfo) && TimeUtils.isExpired(cardInfo.getEndDate(), "长期")) {
                    DialogUtils.showHintDialog(getThisActivity(), "身份证已过期,请提供有效证件再提交");
                } else {
                    if (!AppClientSetting.isReadCard(summitCasePeopleInfo)) {
                        showAlreadyCheckIDCardValidityDialog();
                    } else {
                        checkIDCardFromNetSafe();
                    }
                }
            }
        }
    }

    private void checkIDCardFromNetSafe() {
        // With isSafety false, no network check runs at all and the data is saved directly.
        if (AppClientSetting.isSafety()) {
            LoadingProgressDialog.show(getThisActivity(), false, "正在校对身份信息");

            // Manual mode has no card end date, so the marker string is stored as the end date
            // sent to the network check.
            if (!AppClientSetting.isReadCard(summitCasePeopleInfo)) {
                cardInfo.setEndDate("长期");
            }

            // Once the bank-card dialog has been opened, later attempts skip the ID network check
            // and reopen that dialog instead.
            if (!isShowBankCardInputDialog) {
                mModel.checkIDCardFromNet(summitCasePeopleInfo.getApplyId(), cardInfo.getIndentityCard(), cardInfo.getName(), cardInfo.getEndDate());
            } else {
                showBankCardInputDialog();
            }
        } else {
            saveUserInfo();
        }
    }

    /**
     * Second manual-mode confirmation, asking the user to check the card's validity date by eye;
     * "checked" continues to checkIDCardFromNetSafe.
     */
    private void showAlreadyCheckIDCardValidityDialog() {
        TitleMessageButtonsBean titleMessageButtonsBean = new TitleMessageButtonsBean();
        TitleMessageSomeButtonDialog titleMessageSomeButtonDialog = TitleMessageSomeButtonDialog.start(titleMessageButtonsBean);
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
     * Validates name, ID and address in that order and returns the first error, or null when all
     * pass. Each field is copied into cardInfo as soon as it passes, so on an error the earlier
     * fields may already be written. In read-card mode this replaces the card's values with the
     * field text; the fields are locked then, so only the address text set from the card is
     * copied.
     */
    private String checkEmpty() {
        String error = null;
        if (StringUtils.strictNullOrEmpty(etName.getText().toString())) {
            error = "姓名不能为空";
        } else {
            cardInfo.setName(etName.getText().toString());

            if (StringUtils.strictNullOrEmpty(etIDNumber.getText().toString())) {
                error = "身份证号不能为空";
            } else {
                if (!PatternUtils.checkIdcardNum(etIDNumber.getText().toString())) {
                    error = "身份证格式不正确";
                } else {
                    cardInfo.setIndentityCard(etIDNumber.getText().toString());

                    if (StringUtils.strictNullOrEmpty(etAddress.getText().toString())) {
                        error = "地址不能为空";
                    } else {
                        cardInfo.setAddress(etAddress.getText().toString());
                    }
                }
            }
        }
        return error;
    }

    /**
     * @return 如果是null或空串就是通过校验
     */
    private String checkIDCardFromBluetooth(CardInfo cardInfo) {
        // The address row is made visible and filled from the card. The address is not compared,
        // only name and ID.
        llAddressRoot.setVisibility(View.VISIBLE);
        etAddress.setText(cardInfo.getAddress());
        // If both differ, the buffer holds "身份证姓名不一致、身份证号不一致、", and the trailing separator is
        // passed to cutEnd; if both match, it is empty.
        StringBuffer sb = new StringBuffer();
        sb.append(checkEditText(etName, cardInfo.getName()) ? "" : "身份证姓名不一致、");
        sb.append(checkEditText(etIDNumber, cardInfo.getIndentityCard()) ? "" : "身份证号不一致、");

        return StringUtils.cutEnd(sb.toString(), "、");
    }

    /**
     * @return true是相同
     */
    private boolean checkEditText(EditText editText, String info) {
        // The comparison ignores case, so a typed lowercase x at the end of an ID still matches a
        // card's uppercase X. A null card value never matches. The red color is what the mismatch
        // hint tells the user to check.
        boolean result = true;
        String text = editText.getText().toString();
        if (text.equalsIgnoreCase(info)) {
            editText.setTextColor(Color.BLACK);
        } else {
            editText.setTextColor(Color.RED);
            result = false;
        }
        return result;
    }

    @Override
    public void checkIDCardSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());

        saveUserInfo();
    }

    /**
     * Copies the checked cardInfo into the party before saving, including the nation, which only a
     * Bluetooth read fills. Success leads to saveUserInfoSuccess and the next screen.
     */
    private void saveUserInfo() {
        LoadingProgressDialog.show(getThisActivity(), false, "正在保存当事人信息...");
        summitCasePeopleInfo.setName(cardInfo.getName());
        summitCasePeopleInfo.setAddress(cardInfo.getAddress());
        summitCasePeopleInfo.setIdNum(cardInfo.getIndentityCard());
        summitCasePeopleInfo.setFamousFamily(cardInfo.getNational());
        mModel.saveUserInfoToJson(summitCasePeopleInfo);
    }

    /**
     * Focusable and focusable-in-touch-mode are toggled together, so a locked field cannot be
     * focused by touch or by other means.
     */
    private void setEditable(EditText editText, boolean isEditable) {
        editText.setFocusable(isEditable);
        editText.setFocusableInTouchMode(isEditable);
    }

    /**
     * Unlocks the field, puts the cursor at the end and opens the keyboard if it is not already
     * shown. The focus listener locks the field again as soon as it loses focus. Each call
     * replaces that field's previous listener.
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
     * A failed ID network check shows the server message, then falls back to the bank-card check;
     * this also sets the flag that routes later attempts there.
     */
    @Override
    public void checkIDCardFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
        showBankCardInputDialog();
    }

    @Override
    public void checkBankCardNumberToIDCardFromNetSuccess(ResponseData data) {
        LoadingProgressDialog.hide(getThisActivity());
        saveUserInfo();
    }

    /**
     * On a bank-card check failure, the dialog's callback reopens the bank-card input so the user
     * can enter the number again.
     */
    @Override
    public void checkBankCardNumberToIDCardFromNetFail(ResponseData data) {
        LoadingProgressDialog.hide(getThisActivity());
        DialogUtils.showHintTwoButtonDialog(getThisActivity(), data.getMessage(), new Callback() {
            @Override
            public void execute(Object obj) {
                showBankCardInputDialog();
            }
        });
    }

    // 本页不做人脸比对，比对结果不会到来
    @Override
    public void checkUserPhotoSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
    }

    @Override
    public void checkUserPhotoFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
    }

    /**
     * Last bank-card number entered, passed back into InputBankCardDialog.start each time the
     * dialog is reopened.
     */
    private String backCardNumber;
    private boolean isShowBankCardInputDialog = false;

    /**
     * Sets the flag before showing the dialog, so every later checkIDCardFromNetSafe call comes
     * back here. An empty number only shows a toast and sends no request.
     */
    private void showBankCardInputDialog() {
        isShowBankCardInputDialog = true;
        InputBankCardDialog inputBankCardDialog = InputBankCardDialog.start(backCardNumber, new Callback<String>() {
            @Override
            public void execute(String bankCardNumber) {
                backCardNumber = bankCardNumber;
                if (StringUtils.notStrictNullOrEmpty(backCardNumber)) {
                    LoadingProgressDialog.show(getThisActivity(), false, "正在通过银行卡校对身份信息");
                    mModel.checkBankCardNumberToIDCardFromNet(summitCasePeopleInfo.getApplyId(), cardInfo.getIndentityCard(),
                            cardInfo.getName(), backCardNumber);
                } else {
                    ToastUtil.showLongToast("请先输入银行卡号");
                }
            }
        });
        inputBankCardDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Leaving the screen closes the card reader and unregisters the Bluetooth receiver.
            // Any exception is only printed, so pausing never fails; onResume then asks for
            // permissions again.
            BluetoothReadIDCardDeviceReader.get().onDestroy();
            BluetoothManager.get(getThisActivity()).unregisterBluetoothReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void gotoArbitrateTakeHandArbitrateActivity() {
        ArbitrateTakeHandArbitrateActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
    }

    @Override
    public void saveUserInfoSuccess(String message) {
        LoadingProgressDialog.hide(getThisActivity());
        gotoArbitrateTakeHandArbitrateActivity();
    }

    @Override
    public void saveUserInfoFail(String message) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(message);
    }
}
