/*
 * Verifies a case person's identity card before moving on to ArbitrateTakeHandArbitrateActivity,
 * in one of two modes chosen by AppClientSetting.isReadCard. In read-card mode the user taps the
 * button, the model connects to the cached Bluetooth reader and reads the card, the chip name and
 * number are compared with the edit texts, expiry is checked, and the chip photo is compared by
 * the model with the captured card front image before submission. In manual mode the user confirms
 * two dialogs and submission starts directly. Submission goes through a network identity check
 * when AppClientSetting.isSafety is set, falling back to a bank-card check on failure. The
 * cardInfo field is the shared state: in read-card mode null means no accepted card, and every
 * failure path resets it.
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
import com.quatator.newmobilearbitrate.function.arbitrate.model.ArbitrateCheckIDCardModel;
import com.quatator.newmobilearbitrate.function.arbitrate.presenter.ArbitrateCheckIDCardPresenter;
import com.quatator.newmobilearbitrate.util.PatternUtils;
import com.quatator.newmobilearbitrate.util.UIUtils;

/**
 * 校验身份证
 */
public class ArbitrateCheckIDCardActivity extends AppMVPBaseActivity<ArbitrateCheckIDCardPresenter.View, ArbitrateCheckIDCardModel> implements ArbitrateCheckIDCardPresenter.View {

    private LinearLayout llAddressRoot;
    private EditText etName;
    private EditText etAddress;
    private EditText etIDNumber;
    private Button btReadIDCardCheck;
    /**
     * Set only by the permission callback in onResume and never cleared here, so once granted it
     * stays true for the life of this activity.
     */
    private boolean isHasPermission = false;
    /**
     * Starts as an empty CardInfo so manual mode can fill it in checkEmpty; in read-card mode it
     * is replaced by the chip data on a match and set to null whenever a read, photo check or user
     * choice rejects the card.
     */
    private CardInfo cardInfo = new CardInfo();
    private boolean isOnce = true;
    private ImageView ivIDPhoto;
    private ImageView ivIDPhotoTag;
    /**
     * Becomes true the first time the bank-card dialog opens and is not cleared anywhere in this
     * class, so any later submission skips the identity check and goes straight back to the
     * bank-card dialog.
     */
    private boolean isShowBankCardInputDialog = false;
    private SummitCasePeopleInfo summitCasePeopleInfo;//intent

    /**
     * Last bank card number the user entered, used to prefill the bank-card dialog when it is
     * reopened after a failed check.
     */
    private String backCardNumber;

    private TextView tvChangedName;
    private TextView tvChangedIdNumber;
    private TextView tvChangedAddress;

    /**
     * The only route shown that puts the "summitCasePeopleInfo" extra on the intent, which
     * onCreate and every later step depend on.
     */
    public static void startActivity(Context context, SummitCasePeopleInfo summitCasePeopleInfo) {
        Intent intent = new Intent(context, ArbitrateCheckIDCardActivity.class);
        intent.putExtra("summitCasePeopleInfo", summitCasePeopleInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.init(this);
        setContentView(R.layout.activity_check_id_card_layout);
        // Must run first: initNavigation, initView and updateUI all read summitCasePeopleInfo, and
        // updateUI writes into views that initView looks up.
        initIntentExtra();
        initNavigation();
        initView();
        updateUI();
    }

    private void initIntentExtra() {
        // initNavigation and initView dereference this without a null check, so the activity needs
        // the extra to be present.
        summitCasePeopleInfo = getIntent().getParcelableExtra("summitCasePeopleInfo");
    }

    private void initNavigation() {
        //点击取消
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        // Title is the short name of the person type followed by the identity-card check label.
        setTitle(SummitCasePeopleInfo.getShortPersonTypeName(summitCasePeopleInfo.getPersonType()) + "身份证校验");
        // The change-device button is offered only in read-card mode, since manual mode never
        // talks to a reader.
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

    /**
     * Looks up the views and sets them up for the current mode; the address row starts hidden and
     * is shown with the person's stored address only in manual mode, while in read-card mode it
     * appears only after a card read fills it.
     */
    private void initView() {
        etName = findView(R.id.et_name);
        llAddressRoot = findView(R.id.ll_address_root);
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
        if (!AppClientSetting.isReadCard(summitCasePeopleInfo)) {
            btReadIDCardCheck.setText("下一步");
        } else {
            btReadIDCardCheck.setText("读卡验证");
        }
        // The same button either starts the Bluetooth read or, in manual mode, opens the first
        // confirmation dialog that leads to checkIDCardFromNet.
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
        // Fields start editable; in spot-card mode they are locked instead, and the user unlocks
        // one at a time through the change links.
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
     * Toggles between two states: true shows the three change links and locks all three fields,
     * false hides the links and unlocks the fields. A locked field can still be unlocked
     * individually by its link through requestFocus.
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
     * Confirmation step for the manual path; only the confirm button continues to
     * checkIDCardFromNet, and cancel just closes the dialog.
     */
    private void showAlreadyCheckIDCardDialog() {

        TitleMessageButtonsBean titleMessageButtonsBean = new TitleMessageButtonsBean();
        final TitleMessageSomeButtonDialog titleMessageSomeButtonDialog = TitleMessageSomeButtonDialog.start(titleMessageButtonsBean);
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
        // Permissions are requested again on every resume in read-card mode, so returning from a
        // settings screen or the device-binding screen can still grant them.
        if (AppClientSetting.isReadCard(summitCasePeopleInfo)) {
            checkPermission(
                    new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.BLUETOOTH,
                            Manifest.permission.BLUETOOTH_ADMIN
                    },
                    "请打开定位权限",
                    new Command() {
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

    /**
     * The tag over the card image is shown only when the model has a front image path and that
     * file exists; otherwise the tag is hidden and the image view is left unchanged.
     */
    private void showIDCardFront() {
        String imagePath = mModel.getArbitrateIDCardFrontPicturePath();
        if (!StringUtils.strictNullOrEmpty(imagePath)) {
            if (FileUtils.checkExist(imagePath)) {
                ivIDPhoto.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ivIDPhoto.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                ivIDPhotoTag.setVisibility(View.VISIBLE);
            } else {
                ivIDPhotoTag.setVisibility(View.GONE);
            }
        } else {
            ivIDPhotoTag.setVisibility(View.GONE);
        }
    }

    /**
     * 连接蓝牙设备
     */
    private void connectBluetooth() {
        // Three gates in order: the fields must be filled and well formed, permissions granted,
        // and a reader bound in the user cache; each failure ends with a toast and no connection
        // attempt.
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
     * Returns true when a problem was found and already reported by toast: an empty name or
     * number, or a number that fails PatternUtils.checkIdcardNum; false means both fields are
     * usable.
     */
    private boolean isHasEmptyWithEditText() {
        boolean isHasEmpty = true;
        if (StringUtils.strictNullOrEmpty(etName.getText().toString()) || StringUtils.strictNullOrEmpty(etIDNumber.getText().toString())) {
            ToastUtil.showLongToast("姓名、身份证都不能为空");
        } else if (!PatternUtils.checkIdcardNum(etIDNumber.getText().toString())) {
            ToastUtil.showLongToast("身份证格式不正确");
        } else {
            isHasEmpty = false;
        }
        return isHasEmpty;
    }

    @Override
    public void connectBluetoothProgress(String message) {
        CommonLogUtils.logD(message);
        LoadingProgressDialog.show(getThisActivity(), message);
    }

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

    @Override
    public void readIDCardFromBluetoothSuccess(CardInfo cardInfo) {
        LoadingProgressDialog.hide(getThisActivity());
        CommonLogUtils.logD(cardInfo.toString());
        String message = checkIDCardFromBluetooth(cardInfo);
        if (StringUtils.strictNullOrEmpty(message)) {
            this.cardInfo = cardInfo;
            // setChanged(false) hides the change links but also unlocks the fields, so the three
            // calls after it lock them again; the net result is locked fields with no links.
            setChanged(false);
            setEditable(etName, false);
            setEditable(etIDNumber, false);
            setEditable(etAddress, false);
            // The second argument gives the end-date value that means no expiry, the same value
            // the manual path writes in checkIDCardFromNetSafe.
            if (TimeUtils.isExpired(cardInfo.getEndDate(), "长期")) {
                DialogUtils.showHintDialog(getThisActivity(), "身份证已过期,请提供有效证件");
            } else {
                checkIdCardCPUPhotoIdCardFontPhoto();
            }
        } else {
            // On a mismatch the card is dropped, the mismatching fields are already red from
            // checkEditText, and the change links appear so the user can correct them and read
            // again.
            this.cardInfo = null;
            setChanged(true);
            DialogUtils.showHintDialog(getThisActivity(), "校验未通过," + message + ",请核对红色文字信息");
        }
    }

    @Override
    public void readIDCardFromBluetoothFail(String message) {
        cardInfo = null;
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(message);
    }


    private void checkIDCardFromNet() {
        // In read-card mode submission needs a card that passed the read and photo steps; a null
        // cardInfo means one of them failed or was cancelled.
        if (AppClientSetting.isReadCard(summitCasePeopleInfo) && cardInfo == null) {
            ToastUtil.showLongToast("请先校验且校验通过后再提交");
        } else {
            // checkEmpty also copies the field values into cardInfo, so in read-card mode the
            // submitted name, number and address are the typed ones, which matched the chip
            // ignoring case.
            String message = checkEmpty();
            if (!StringUtils.strictNullOrEmpty(message)) {
                ToastUtil.showLongToast(message);
            } else {
                // Expiry is checked again at submission in read-card mode; manual cards get no end
                // date until checkIDCardFromNetSafe sets one.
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

    /**
     * When safety checking is off, the network check is skipped and the person moves on directly
     * with the current cardInfo. Otherwise the model's identity check runs and answers through
     * checkIDCardSuccess or checkIDCardFail, unless the bank-card path has already been entered.
     */
    private void checkIDCardFromNetSafe() {
        if (AppClientSetting.isSafety()) {
            LoadingProgressDialog.show(getThisActivity(), false, "正在校对身份信息");
            if (!AppClientSetting.isReadCard(summitCasePeopleInfo)) {
                //手工输入没有有效期，需要自己补充个长期
                cardInfo.setEndDate("长期");
            }
            // After one failed identity check the flag sends every retry to the bank-card dialog,
            // so the loading dialog shown just above is hidden again at once.
            if (!isShowBankCardInputDialog) {
                mModel.checkIDCardFromNet(summitCasePeopleInfo.getApplyId(),
                        cardInfo.getIndentityCard(),
                        cardInfo.getName(),
                        cardInfo.getEndDate());
            } else {
                LoadingProgressDialog.hide(getThisActivity());
                showBankCardInputDialog();
            }
        } else {
            gotoArbitrateTakeHandArbitrateActivity();
        }

    }

    /**
     * Second confirmation for manual mode, asking the user to check the card's validity period
     * themselves because no chip end date is available.
     */
    private void showAlreadyCheckIDCardValidityDialog() {
        TitleMessageButtonsBean titleMessageButtonsBean = new TitleMessageButtonsBean();
        final TitleMessageSomeButtonDialog titleMessageSomeButtonDialog = TitleMessageSomeButtonDialog.start(titleMessageButtonsBean);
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
     * Validates the fields in order (name, number presence, number format, address) and stops at
     * the first problem, returning its message or null when all pass. Each field that passes is
     * written into cardInfo before the next is checked, so a failure can leave cardInfo partly
     * updated; for example, a bad number leaves the new name stored but not the number or address.
     */
    private String checkEmpty() {
        String message = null;
        if (StringUtils.strictNullOrEmpty(etName.getText().toString())) {
            message = "姓名不能为空";
        } else {
            cardInfo.setName(etName.getText().toString());
            if (StringUtils.strictNullOrEmpty(etIDNumber.getText().toString())) {
                message = "身份证号不能为空";
            } else {
                if (PatternUtils.checkIdcardNum(etIDNumber.getText().toString())) {
                    cardInfo.setIndentityCard(etIDNumber.getText().toString());
                    if (StringUtils.strictNullOrEmpty(etAddress.getText().toString())) {
                        message = "地址不能为空";
                    } else {
                        cardInfo.setAddress(etAddress.getText().toString());
                    }
                } else {
                    message = "身份证格式不正确";
                }
            }
        }
        return message;
    }

    /**
     * Shows the address row filled from the chip, then builds one message from the two comparisons
     * joined by the list separator. For example, a name mismatch alone yields the name-mismatch
     * text with its trailing separator, which cutEnd is given to strip; the caller treats an empty
     * result as a pass.
     */
    private String checkIDCardFromBluetooth(CardInfo cardInfo) {
        llAddressRoot.setVisibility(View.VISIBLE);
        etAddress.setText(cardInfo.getAddress());
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(checkEditText(etName, cardInfo.getName()) ? "" : "身份证姓名不一致、");
        stringBuffer.append(checkEditText(etIDNumber, cardInfo.getIndentityCard()) ? "" : "身份证号不一致、");
        return StringUtils.cutEnd(stringBuffer.toString(), "、");
    }

    /**
     * Compares ignoring case, so a typed lowercase x as the last character of the number still
     * matches an uppercase X from the chip; the field turns red on a mismatch and black on a
     * match, and that colour stays as the visible marker of what failed.
     */
    private boolean checkEditText(EditText editText, String infomation) {
        boolean isMatch = true;
        if (editText.getText().toString().equalsIgnoreCase(infomation)) {
            editText.setTextColor(Color.BLACK);
            isMatch = true;
        } else {
            editText.setTextColor(Color.RED);
            isMatch = false;
        }
        return isMatch;
    }

    @Override
    public void checkIDCardSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        gotoArbitrateTakeHandArbitrateActivity();
    }

    /**
     * Locks or unlocks a field through focusability only; the text is left as is and can still be
     * changed from code.
     */
    private void setEditable(EditText editText, boolean isEditable) {
        editText.setFocusable(isEditable);
        editText.setFocusableInTouchMode(isEditable);
    }

    /**
     * Unlocks the field, puts the cursor at the end and opens the keyboard if it is not already
     * showing. The focus listener locks the field again as soon as it loses focus, so only one
     * field stays editable at a time; each call installs a fresh listener that replaces the
     * previous one.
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

    @Override
    public void checkIDCardFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
        showBankCardInputDialog();
    }

    @Override
    public void checkBankCardNumberToIDCardFromNetSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        gotoArbitrateTakeHandArbitrateActivity();
    }

    @Override
    public void checkBankCardNumberToIDCardFromNetFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        DialogUtils.showHintTwoButtonDialog(getThisActivity(), responseData.getMessage(), new Callback() {
            @Override
            public void execute(Object object) {
                showBankCardInputDialog();
            }
        });
    }

    /**
     * The dialog's callback stores the entered number and, if it is not empty, starts the model's
     * bank-card check using the number and name already in cardInfo; its result comes back through
     * checkBankCardNumberToIDCardFromNetSuccess or checkBankCardNumberToIDCardFromNetFail.
     */
    private void showBankCardInputDialog() {
        isShowBankCardInputDialog = true;
        InputBankCardDialog inputBankCardDialog = InputBankCardDialog.start(backCardNumber, new Callback<String>() {
            @Override
            public void execute(String backCardNumber) {
                ArbitrateCheckIDCardActivity.this.backCardNumber = backCardNumber;
                if (StringUtils.notStrictNullOrEmpty(ArbitrateCheckIDCardActivity.this.backCardNumber)) {
                    LoadingProgressDialog.show(getThisActivity(), false, "正在通过银行卡校对身份信息");
                    mModel.checkBankCardNumberToIDCardFromNet(summitCasePeopleInfo.getApplyId(), cardInfo.getIndentityCard(), cardInfo.getName(), ArbitrateCheckIDCardActivity.this.backCardNumber);
                } else {
                    ToastUtil.showLongToast("请先输入银行卡号");
                }
            }
        });
        inputBankCardDialog.show(getSupportFragmentManager(), null);

    }

    @Override
    protected void onPause() {
        // The reader and the Bluetooth receiver are torn down on every pause, so after returning
        // to this screen the user has to tap read again to reconnect.
        super.onPause();
        try {
            BluetoothReadIDCardDeviceReader.get().onDestroy();
            BluetoothManager.get(getThisActivity()).unregisterBluetoothReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The card fields overwrite the case person's data. In manual mode they come from checkEmpty,
     * and the person keeps its nationality.
     */
    @Override
    public void gotoArbitrateTakeHandArbitrateActivity() {
        // In the safety-off path cardInfo is used as it stands right after checkEmpty, so the
        // name, number and address passed on are the values in the fields.
        summitCasePeopleInfo.setName(cardInfo.getName());
        summitCasePeopleInfo.setAddress(cardInfo.getAddress());
        summitCasePeopleInfo.setIdNum(cardInfo.getIndentityCard());
        if (AppClientSetting.isReadCard(summitCasePeopleInfo)) {
            summitCasePeopleInfo.setFamousFamily(cardInfo.getNational());
        }
        ArbitrateTakeHandArbitrateActivity.startActivity(getThisActivity(), summitCasePeopleInfo);
    }

    /**
     * Photo comparison step: it needs both the captured card front image and the photo file read
     * from the chip, and any missing piece shows a toast and drops cardInfo so the user must read
     * the card again. When both files exist the model compares them and answers through
     * checkUserPhotoSuccess or checkUserPhotoFail.
     */
    private void checkIdCardCPUPhotoIdCardFontPhoto() {
        if (summitCasePeopleInfo == null) {
            ToastUtil.showLongToast("非法操作");
            cardInfo = null;
            return;
        }
        String applyId = summitCasePeopleInfo.getApplyId();
        //身份证正面图像
        String idCardFrontPicturePath = mModel.getArbitrateIDCardFrontPicturePath();
        boolean isExistsIdCardFrontPicture = FileUtils.checkExist(idCardFrontPicturePath);
        if (!isExistsIdCardFrontPicture) {
            ToastUtil.showLongToast("身份证正面图像文件不存在，请重新拍摄");
            cardInfo = null;
            return;
        }
        //证件中的照片
        String userPhotoPicturePath = cardInfo.getIdCardPhotoPath();
        boolean isExistsUserPhotoPicture = FileUtils.checkExist(userPhotoPicturePath);
        if (!isExistsUserPhotoPicture) {
            ToastUtil.showLongToast("身份证芯片图像文件不存在，请重新读卡再试");
            cardInfo = null;
            return;
        } else {
            LoadingProgressDialog.show(getThisActivity(), false, "正在进行人脸比对");
            mModel.checkUserPhoto(applyId, userPhotoPicturePath, idCardFrontPicturePath);
        }
    }

    @Override
    public void checkUserPhotoSuccess(ResponseData responseData) {
        // The chip photo file is deleted on both success and failure, so a new comparison always
        // needs a new card read.
        FileUtils.deleteFile(cardInfo.getIdCardPhotoPath());
        LoadingProgressDialog.hide(getThisActivity());
        // The response body is cast to CheckUserPhotoResultBean, and its similarity value is kept
        // on the person before the result dialog opens.
        CheckUserPhotoResultBean checkUserPhotoResultBean = (CheckUserPhotoResultBean) responseData.getBody();
        summitCasePeopleInfo.setSimilarity(checkUserPhotoResultBean.getSimilarity());
        showCheckUserPhotoResultDialog(checkUserPhotoResultBean);
    }

    @Override
    public void checkUserPhotoFail(ResponseData responseData) {
        FileUtils.deleteFile(cardInfo.getIdCardPhotoPath());
        LoadingProgressDialog.hide(getThisActivity());
        DialogUtils.showHintDialog(getThisActivity(), responseData.getMessage(), new Callback() {
            @Override
            public void execute(Object object) {
                cardInfo = null;
            }
        });
    }

    /**
     * Shows the similarity percentage; the confirm callback continues to checkIDCardFromNet, while
     * the cancel callback clears cardInfo so a later submission is refused until the card is read
     * again.
     */
    private void showCheckUserPhotoResultDialog(CheckUserPhotoResultBean checkUserPhotoResultBean) {
        RecognitionHintDialog recognitionHintDialog = RecognitionHintDialog.start("头像相似度参考值:" + checkUserPhotoResultBean.getSimilarity() + "%", new Callback() {
            @Override
            public void execute(Object object) {
                if (summitCasePeopleInfo == null) {
                    ToastUtil.showLongToast("非法操作");
                } else {
                    checkIDCardFromNet();
                }
            }
        }, new Callback() {
            @Override
            public void execute(Object object) {
                cardInfo = null;
            }
        });
        recognitionHintDialog.show(getSupportFragmentManager(), null);
    }
}
