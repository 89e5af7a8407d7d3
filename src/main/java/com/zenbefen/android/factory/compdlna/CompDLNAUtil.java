/*
 * Casting helper bound to one Activity: it starts a discovery service, mirrors the shared
 * DLNAContainer device list into a list of names, and shows a picker dialog whose choice is played
 * on a background thread. mDevices and mDevicesName are kept in the same order, and that one name
 * list backs the dialog's adapter, so refreshes show in an open dialog. The chosen device is kept
 * in playingDevice for stopDLNA, and a successful play is reported by a broadcast.
 */
package com.zenbefen.android.factory.compdlna;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.zenbefen.android.app.fenghua.R;
import com.zenbefen.android.factory.compdlna.engine.DLNAContainer;
import com.zenbefen.android.factory.compdlna.engine.MultiPointController;
import com.zenbefen.android.factory.compdlna.service.DLNAService;
import com.zenbefen.android.factory.compdlna.util.LogUtil;
import com.zenbefen.android.factory.compdlna.util.NetUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.cybergarage.upnp.Device;

/**
 * 投屏
 * <p>
 * 实现步骤：
 * 1.调用initDLNA()方法，开始探查局域网中附近支持DLAN协议的设备
 * 2.调用openDLNA()方法，开启弹窗选择设备，传入视频或音频地址
 * 3.调用stopDLNA()方法，投屏时关闭播放
 * 4.调用destoryDLNA()方法，释放资源
 */

public class CompDLNAUtil {

    private Activity activity;

    private List<Device> mDevices;
    private ArrayList<String> mDevicesName;
    private AlertDialog alertDialog;
    private ExecutorService cachedThreadPool;
    private View view;
    private ListView listView;
    private ArrayAdapter<String> adapter;
    private Device playingDevice = null;

    public CompDLNAUtil(Context context, boolean isDebug) {
        // The context must be an Activity; any other Context fails this cast with a
        // ClassCastException.
        activity = (Activity) context;

        LogUtil.setDebug(isDebug);
    }

    public CompDLNAUtil(Context context) {
        this(context, false);
    }

    /**
     * 初始化DLNA模块（投屏）
     */
    public void initDLNA() {
        activity.startService(new Intent(activity, DLNAService.class));
        // The changed device passed in is ignored; each change re-reads the whole list from the
        // container.
        DLNAContainer.getInstance().setDeviceChangeListener(new DLNAContainer.DeviceChangeListener() {
            @Override
            public void onDeviceChange(Device dev) {
                refreshDevice();
            }
        });

        // Picks up devices the container already holds, before any change arrives.
        refreshDevice();
    }

    /**
     * 刷新查找的设备列表
     */
    private void refreshDevice() {
        mDevices = DLNAContainer.getInstance().getDevices();
        // An empty result leaves mDevicesName null if no device was ever found; earlier names are
        // cleared below, so the open picker lists no device that has gone.
        if (mDevices.size() == 0 && mDevicesName == null) {
            return;
        }
        // 复用同一个列表，使已绑定的adapter能看到更新
        if (mDevicesName == null) {
            mDevicesName = new ArrayList<String>();
        } else {
            mDevicesName.clear();
        }
        for (int i = 0; i < mDevices.size(); i++) {
            // Names follow the order of mDevices, so a row position in the dialog maps straight to
            // mDevices.get(pos).
            mDevicesName.add(mDevices.get(i).getFriendlyName());
            LogUtil.d("DLNAService", mDevices.get(i).getFriendlyName());
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 启动投屏
     */
    public void openDLNA(final String path) {

        if (!NetUtil.isWIFIActivate(activity)) {
            showToast(activity, "请在WiFi环境下使用投屏功能");
            return;
        }

        // A second call while the picker is open only refreshes its list and returns, so dialogs
        // do not stack; the new path is not used in that case.
        if (alertDialog != null && alertDialog.isShowing()) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }

        // mDevices is filled by refreshDevice, so initDLNA must have run before this.
        if (mDevices.size() == 0) {
            showToast(activity, "您的附近没有设备");
            return;
        }

        view = activity.getLayoutInflater().inflate(R.layout.compdlna_list, null);
        listView = view.findViewById(R.id.listView);
        adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, mDevicesName);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, final int pos, long id) {
                executeCachedThread(new Runnable() {
                    @Override
                    public void run() {
                        // playingDevice is set before play runs and reset to null on failure, so
                        // stopDLNA acts only on a chosen device that was not reported as failed.
                        playingDevice = mDevices.get(pos);
                        MultiPointController mp = new MultiPointController();
                        // play runs on a pool thread; its result is carried back with
                        // runOnUiThread, where the dialog is dismissed and then the toast or the
                        // broadcast follows.
                        final boolean isSuccess = mp.play(playingDevice, path);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alertDialog.dismiss();
                                if (!isSuccess) {
                                    playingDevice = null;
                                    showToast(activity, "投屏播放失败");
                                } else {
                                    //投放成功，发送广播
                                    sentBroadcast(1);
                                }
                            }
                        });
                    }
                });
            }
        });

        alertDialog = new AlertDialog.Builder(activity)
                .setTitle("附近设备").setView(view)
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The button with the cancel label only closes the picker; no device is
                        // chosen.
                        alertDialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
    }


    /**
     * 关闭投屏
     */
    public void stopDLNA() {
        // Nothing was chosen, or the last play failed, so there is no device to stop.
        if (playingDevice == null) {
            return;
        }

        executeCachedThread(new Runnable() {
            @Override
            public void run() {
                // stop also runs off the UI thread, through the same pool as play.
                MultiPointController mp = new MultiPointController();
                mp.stop(playingDevice);
            }
        });
    }

    /**
     * 销毁投屏相关
     */
    public void destoryDLNA() {
        if (cachedThreadPool != null) {
            // shutdown lets a running task finish but refuses new ones; clearing the field lets
            // executeCachedThread build a fresh pool if the helper is used again.
            cachedThreadPool.shutdown();
        }
        cachedThreadPool = null;
        DLNAContainer.getInstance().destoryDLNAContainer();
        activity.stopService(new Intent(activity, DLNAService.class));
    }

    private void showToast(Activity context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    private void executeCachedThread(final Runnable runnable) {
        if (cachedThreadPool == null) {
            // Zero core threads, no thread limit, a 60-second idle timeout and a SynchronousQueue:
            // each task goes to an idle thread or a new one, and unused threads end after a
            // minute.
            cachedThreadPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                    60L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>());
        }
        // The runnable is wrapped in a Callable and the Future from submit is not kept, so any
        // exception it throws is stored in that Future instead of reaching the thread.
        Callable callable = new Callable<String>() {
            @Override
            public String call() throws Exception {
                runnable.run();
                return "true";
            }
        };
        cachedThreadPool.submit(callable);
    }

    /**
     * @param result :  投放状态成功失败
     */
    public void sentBroadcast(int result) {
        // The state goes out as an int extra named "state" on a fixed action; this class sends
        // only 1, after a successful play.
        Intent intent = new Intent();
        intent.setAction("android.hoge.dlna.state.change");
        intent.putExtra("state", result);
        activity.sendBroadcast(intent);
    }

}
