/*
 * Drives the Bluetooth binding flow. A scan reports found devices to the view. checkDeviceValid
 * then asks the server through ApiManager whether that MAC address may be bound. On approval the
 * device is paired, connected through one of two connector singletons, and cached through
 * UserInfoCacheManager. The server reply is kept in the bean field and read again by later steps,
 * so checkDeviceValid must succeed before the connection steps or writeBluetoothDevice run.
 * Results reach the view through helpers that post to the UI thread and skip the call when mView
 * is null.
 */
package com.quatator.newmobilearbitrate.device.model;

import cn.almevik.androidsupport.bluetooth.Bluetooth;
import cn.almevik.androidsupport.bluetooth.BluetoothConnector;
import cn.almevik.androidsupport.bluetooth.BluetoothFinder;
import cn.almevik.androidsupport.bluetooth.UnsupportedBluetoothException;
import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.uilib.utils.ToastUtil;

import com.quatator.newmobilearbitrate.api.ApiManager;
import com.quatator.newmobilearbitrate.api.datamodel.request.BindBluetoothDeviceRequest;
import com.quatator.newmobilearbitrate.api.datamodel.response.BindBluetoothDeviceResponse;
import com.quatator.newmobilearbitrate.cache.UserInfoCacheManager;
import com.quatator.newmobilearbitrate.check.devicemanger.BluetoothLinkConnector;
import com.quatator.newmobilearbitrate.check.devicemanger.BluetoothReadIDCardDeviceConnector;
import com.quatator.newmobilearbitrate.commom.model.GetBaseModel;
import com.quatator.newmobilearbitrate.device.bean.BluetoothInfo;
import com.quatator.newmobilearbitrate.device.presenter.BindBluetoothDevicePresenter;

public class BindBluetoothDeviceModel extends GetBaseModel<BindBluetoothDevicePresenter.View>
		implements BindBluetoothDevicePresenter.Model {

	//蓝牙密码
	private static final String REQUEST_BLUETOOTH_PIN_NUMBER = "1234";

	@Override
	public void searchBluetoothDevice() {
		// An UnsupportedBluetoothException from creating or starting the finder is reported to the
		// view as a search failure instead of propagating.
		try {
			BluetoothFinder bluetoothFinder = new BluetoothFinder(mView.getContext());
			bluetoothFinder.setSearchProgressListener(new BluetoothFinder.SearchProgressListener() {
				@Override
				public void onBluetoothOn() {
				}

				@Override
				public void onProgress(String progressMessage) {
					// Progress text from the finder goes straight to a long toast, not through the
					// view.
					ToastUtil.showLongToast(progressMessage);
				}

				@Override
				public void onSearchSuccess(Bluetooth bluetooth) {
					CommonLogUtils.logD("搜索::" + bluetooth.getBluetoothName());
					// Each device the finder reports is logged and forwarded to the view on the UI
					// thread.
					searchBluetoothDeviceSuccess(bluetooth);
				}

				@Override
				public void onSearchFail(String failMessage) {
					// The finder's own failure text is replaced by a fixed message.
					searchBluetoothDeviceFail("查询设备失败");
				}

				@Override
				public void onBluetoothOff() {
					// Bluetooth being switched off during the search is reported as a search
					// failure as well.
					searchBluetoothDeviceFail("蓝牙设备关闭");
				}
			});
			bluetoothFinder.startSearchBluetooth();
		} catch (UnsupportedBluetoothException e) {
			e.printStackTrace();
			searchBluetoothDeviceFail("手机设备不支持蓝牙");
		}
	}

	private void searchBluetoothDeviceFail(final String message) {
		// Posting through UIThread delivers the listener result to the view on the UI thread; the
		// null check skips the call if mView is null by the time the runnable runs.
		UIThread.run(new Runnable() {
			@Override
			public void run() {
				if (mView != null) {
					mView.searchBluetoothDeviceFail(message);
				}
			}
		});
	}

	private void searchBluetoothDeviceSuccess(final Bluetooth bluetooth) {
		UIThread.run(new Runnable() {
			@Override
			public void run() {
				if (mView != null) {
					mView.searchBluetoothDeviceSuccess(bluetooth);
				}
			}
		});
	}

	@Override
	public void checkDeviceValid(final Bluetooth bluetooth) {
		// The request carries only the MAC address; the reply decides whether binding continues
		// and which connector is used afterwards.
		ApiManager.get().bindBluetoothDevice(new BindBluetoothDeviceRequest(bluetooth.getBluetoothMac()), new HttpCallback() {
			@Override
			public void execute(ResponseData responseData) {
				if (responseData.isOperationSuccessful()) {
					// Stored before connecting because connectorBluetooth, connector and
					// writeBluetoothDevice all read bean.getResult().
					bean = (BindBluetoothDeviceResponse.Bean) responseData.getBody();
					connectorBluetooth(bluetooth);
				} else {
					if (mView != null) {
						// A rejected device is reported with the server's message and no
						// connection is attempted.
						mView.bindFail(responseData.getMessage());
					}
				}
			}
		});
	}



	private void connectorBluetooth(Bluetooth bluetooth) {
		try {
			// Result "1" makes the connector pair with the fixed PIN; any other result passes null
			// instead of a PIN.
			BluetoothConnector bluetoothConnector = new BluetoothConnector(mView.getContext(),
					bluetooth, "1".equals(bean.getResult()) ? REQUEST_BLUETOOTH_PIN_NUMBER : null);
			bluetoothConnector.setConnectorProgressListener(new BluetoothConnector.ConnectorProgressListener() {
				@Override
				public void onProgress(String progressMessage) {
					bindProgress(progressMessage);
				}

				@Override
				public void onBluetoothConnectorFail(String failMessage) {
					// The connector's failure text is replaced by a fixed message.
					bindFail("蓝牙连接失败");
				}

				@Override
				public void onBluetoothConnectorSuccess(Bluetooth bluetooth) {
					CommonLogUtils.logD("onBluetoothConnectorSuccess");
					// Pairing success only opens the next stage; bindSuccess is not reported until
					// the device-level connection below succeeds.
					connector(bluetooth);
				}
			});
			bluetoothConnector.startConnector();
		} catch (UnsupportedBluetoothException e) {
			e.printStackTrace();
			bindFail("手机设备不支持蓝牙");
		}
	}

	private void connector(Bluetooth bluetooth) {
		// Example: result "2" takes the ID-card reader connector and "1" the link connector; any
		// other value ends the flow without reporting success or failure to the view.
		if ("2".equals(bean.getResult())) {
			connectNewDevice(bluetooth);
		} else if ("1".equals(bean.getResult())) {
			connectOldDevice(bluetooth);
		}
	}

	private void connectOldDevice(final Bluetooth bluetooth) {
		// Listener setup and connect run on a pool thread; results come back through the UI-thread
		// helpers.
		DefaultThreadPools.get().runOnThread(new Runnable() {
			@Override
			public void run() {
				// The listener is set before connect so the outcome of this connect call reaches
				// it.
				BluetoothLinkConnector.get().setIdConnectorConnectorProgressListener(
						new BluetoothLinkConnector.IDConnectorConnectorProgressListener() {
							@Override
							public void onConnectorSuccess(String successMessage) {
								// The link is closed on both outcomes before the view is told;
								// success also caches the device.
								BluetoothLinkConnector.get().disconnect();
								bindSuccess(successMessage);
								writeBluetoothDevice(bluetooth);
							}

							@Override
							public void onConnectorFail(String failMessage) {
								BluetoothLinkConnector.get().disconnect();
								bindFail(failMessage);
							}
						});
				BluetoothLinkConnector.get().connect(bluetooth);
			}
		});
	}

	private void connectNewDevice(final Bluetooth bluetooth) {
		DefaultThreadPools.get().runOnThread(new Runnable() {
			@Override
			public void run() {

				// Same pattern as connectOldDevice but with the ID-card reader connector; on
				// success the connection is not closed here.
				BluetoothReadIDCardDeviceConnector.get().setIdConnectorProgressListener(new BluetoothReadIDCardDeviceConnector.IDConnectorProgressListener() {
					@Override
					public void onConnectSuccess(String successMessage) {
						bindSuccess(successMessage);
						writeBluetoothDevice(bluetooth);
					}

					@Override
					public void onConnectFail(String failMessage) {
						BluetoothLinkConnector.get().disconnect();
						bindFail(failMessage);
					}
				});
				BluetoothReadIDCardDeviceConnector.get().connect(bluetooth);
			}
		});
	}


	/**
	 * Same UI-thread posting and null check as the search helpers; these bind helpers are reached
	 * from connector and pool-thread callbacks.
	 */
	private void bindProgress(final String message) {
		UIThread.run(new Runnable() {
			@Override
			public void run() {
				if (mView != null) {
					mView.bindProgress(message);
				}
			}
		});
	}

	private void bindFail(final String message) {
		UIThread.run(new Runnable() {
			@Override
			public void run() {
				if (mView != null) {
					mView.bindFail(message);
				}
			}
		});
	}

	private void bindSuccess(final String message) {
		UIThread.run(new Runnable() {
			@Override
			public void run() {
				if (mView != null) {
					mView.bindSuccess(message);
				}
			}
		});
	}

	/**
	 * Server reply from the last successful checkDeviceValid; null until then, and overwritten by
	 * each later successful check.
	 */
	private BindBluetoothDeviceResponse.Bean bean;

	@Override
	public void writeBluetoothDevice(Bluetooth bluetooth) {
		// Only the name and MAC are cached, together with the server result that chose the
		// connector.
		BluetoothInfo bluetoothInfo = new BluetoothInfo(bluetooth.getBluetoothName(), bluetooth.getBluetoothMac());
		UserInfoCacheManager.get().updateBluetoothDevice(bean.getResult(), bluetoothInfo);
	}
}
