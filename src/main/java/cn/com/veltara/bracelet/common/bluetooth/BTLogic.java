/*
 * Connects a BLE bracelet through the NewBTHelper singleton and then runs a fixed start-up chain
 * on it: time sync, a loading dialog, clearing device events, and the triaxial start order. Each
 * step starts only from the previous step's callback, with short Handler delays in between. Each
 * connect call arms its own 45 s timer on the shared Handler and reports through ConnectResult:
 * true once the event-clear reply is handled, or false if that has not happened when the timer
 * fires. Two per-call flags let whichever path runs second see the first and stay silent.
 */
package cn.com.veltara.bracelet.common.bluetooth;

import android.app.Activity;
import android.os.Handler;

import cn.com.veltara.bracelet.common.app.App;
import cn.com.veltara.bracelet.common.bluetooth.callback.BTOrderResponseCallback;
import cn.com.veltara.bracelet.common.bluetooth.callback.EventClearCallback;
import cn.com.veltara.bracelet.me.healthy.LoadingDialog;
import cn.com.veltara.bracelet.record.model.AutoEventBean;

import com.lzy.okgo.utils.HttpUtils;
import com.us.ble.central.BLEDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class BTLogic {

    /**
     * Published through volatile so the double-checked init in getInstance works; handler and lock
     * are assigned before it, so a thread that sees it non-null also sees them.
     */
    private static volatile BTLogic logic;
    /**
     * Made with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that first calls getInstance; every delay and timeout below runs there.
     */
    private static Handler handler;
    /**
     * Shared by both connect overloads, but held only while a call posts its timer and issues the
     * connect request; the later callback steps run after it is released.
     */
    private static ReentrantLock lock;
    private List<AutoEventBean> events = new ArrayList<>();
    private StringBuilder eventBuilder = new StringBuilder();

    /**
     * Lazy singleton with double-checked locking. The first call also builds the shared Handler,
     * so it must come from a thread that has a Looper, or the Handler constructor throws.
     */
    public static BTLogic getInstance() {
        if (logic == null) {
            synchronized (BTLogic.class) {
                if (logic == null) {
                    handler = new Handler();
                    lock = new ReentrantLock();
                    logic = new BTLogic();
                }
            }
        }
        return logic;
    }

    /**
     * Milliseconds from the start of a connect call within which the event-clear reply must be
     * handled for true to be reported.
     */
    private static final long FAIL_TIME = 45000L;

    /**
     * Outcome of a connect call; both overloads pass only the literals true or false.
     */
    public interface ConnectResult {

        void result(Boolean success);

    }

    /**
     * Connects the given device, waits 200 ms after the connect callback, syncs time, shows the
     * loading dialog on the given activity, clears device events, reports success, and sends the
     * triaxial start order 300 ms later. result may be null; the chain still runs.
     */
    public void connectNewBleDevice(final Activity activity, final BLEDevice device, final ConnectResult result) {
        try {
            lock.lock();
            // One-element arrays let the anonymous callbacks change these flags, which a captured
            // local boolean would not allow.
            final boolean[] isSuccessful = {false};
            final boolean[] isTimedOut = {false};
            // The timer starts here, so the 45 s budget covers the connect itself plus every later
            // step.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reports false only if success was not flagged within 45 s. A success that
                    // comes later is not reported.
                    if (!isSuccessful[0]) {
                        // This is the flag the success step checks before reporting true.
                        isTimedOut[0] = true;
                    }
                    if (!isSuccessful[0] && result != null) {
                        result.result(false);
                    }
                }
            }, FAIL_TIME);
            // The chain below starts only when NewBTHelper fires this connect callback.
            NewBTHelper.getInstance().connectDevice(device, new NewBTHelper.BTConnectDeviceCallBack() {
                @Override
                public void connectDevice(BLEDevice device) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The next step runs whatever state is reported, so a failed time sync
                            // still goes on to the event clear.
                            NewBTHelper.getInstance().synsTime(new BTOrderResponseCallback() {
                                @Override
                                public void isOrderSuccessful(Boolean state) {
                                    HttpUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Posted to the UI thread so the dialog is shown
                                            // there, whichever thread delivers the sync reply.
                                            LoadingDialog.showBlackDialog(activity, "正在初始化数据...");
                                        }
                                    });
                                    // issuccess is not read, so success is reported even if the
                                    // clear reply says it failed.
                                    NewBTHelper.getInstance().eventClear(new EventClearCallback() {
                                        @Override
                                        public void clearResult(boolean issuccess) {
                                            // The triaxial start order goes out 300 ms after the
                                            // clear reply, so true is reported before it is sent
                                            // and does not depend on it.
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    NewBTHelper.getInstance().sendStartTriaxialOrder();
                                                }
                                            }, 300L);
                                            HttpUtils.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Setting the flag before reporting means a timer
                                                    // that fires later reports nothing. Example: a clear
                                                    // reply handled at 44.9 s reports true and the 45 s
                                                    // timer stays silent; one handled at 45.1 s finds
                                                    // isTimedOut set, because false was already
                                                    // reported.
                                                    isSuccessful[0] = true;
                                                    if (result != null && !isTimedOut[0]) {
                                                        result.result(true);
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                        }
                    }, 200L);
                }
            });
        } finally {
            // Released as soon as the timer and connect request are in place; the asynchronous
            // chain goes on without the lock.
            lock.unlock();
        }
    }

    /**
     * Runs the same chain as the other overload, but lets NewBTHelper choose the device, shows the
     * dialog on App.activity, and adds a second 200 ms pause after the time sync. Without device
     * reply times, true cannot come sooner than 400 ms after the connect callback.
     */
    public void connectNewBleDevice(final ConnectResult result) {
        try {
            lock.lock();
            final boolean[] isSuccessful = {false};
            final boolean[] isTimedOut = {false};
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isSuccessful[0]) {
                        isTimedOut[0] = true;
                    }
                    if (!isSuccessful[0] && result != null) {
                        result.result(false);
                    }
                }
            }, FAIL_TIME);
            NewBTHelper.getInstance().connectDevice(new NewBTHelper.BTConnectDeviceCallBack() {
                @Override
                public void connectDevice(BLEDevice device) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            NewBTHelper.getInstance().synsTime(new BTOrderResponseCallback() {
                                @Override
                                public void isOrderSuccessful(Boolean state) {
                                    // This 200 ms pause between the sync reply and the dialog and
                                    // event clear has no match in the other overload.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            HttpUtils.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Uses the static App.activity rather than an
                                                    // activity passed in by the caller.
                                                    LoadingDialog.showBlackDialog(App.activity, "正在初始化数据...");
                                                }
                                            });
                                            NewBTHelper.getInstance().eventClear(new EventClearCallback() {
                                                @Override
                                                public void clearResult(boolean issuccess) {
                                                    handler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            NewBTHelper.getInstance().sendStartTriaxialOrder();
                                                        }
                                                    }, 300L);
                                                    HttpUtils.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            isSuccessful[0] = true;
                                                            if (result != null && !isTimedOut[0]) {
                                                                result.result(true);
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    }, 200L);

                                }
                            });
                        }
                    }, 200L);
                }
            });
        } finally {
            lock.unlock();
        }
    }

}
