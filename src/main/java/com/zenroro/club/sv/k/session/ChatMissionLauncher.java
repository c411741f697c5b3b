/*
 * Opens the chat mission screen: startMission refuses while a live stream is watched or a call is
 * running, skips repeat calls while a request is pending, posts to the mission endpoint, and on
 * success with at least one tip passes the tips through device or permission checks before
 * starting NewMissionActivity with them as extras. A static flag shared by all callers marks the
 * pending request and is cleared on both response paths. The context is held weakly throughout and
 * read again at each step.
 */
package com.zenroro.club.sv.k.session;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;

import com.huiyan.chat.R;
import com.loopj.android.http.RequestParams;
import com.zenroro.club.sv.base.ui.view.dialog.CustomDialog;
import com.zenroro.club.sv.bean.http.MissionResponse;
import com.zenroro.club.sv.common.net.HttpBaseResponse;
import com.zenroro.club.sv.common.net.HttpClient;
import com.zenroro.club.sv.common.net.ResponseHandler;
import com.zenroro.club.sv.common.utils.AppLogger;
import com.zenroro.club.sv.config.ServerConfig;
import com.zenroro.club.sv.mission.activity.NewMissionActivity;
import com.zenroro.club.sv.msg.call.VideoCallManager;
import com.zenroro.club.sv.live.manager.LiveStatusManager;
import com.zenroro.club.sv.utils.AppUtils;
import com.zenroro.club.sv.utils.device.CameraChecker;
import com.zenroro.club.sv.utils.device.MicrophoneChecker;
import com.netease.nim.uikit.support.permission.AndPermissionCheck;
import com.yanzhenjie.permission.AndPermission;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * Chat mission launcher.
 * Handles device permission checks and mission activity launching.
 */
public class ChatMissionLauncher {

    /**
     * Set just before the post and cleared in onSuccess and onFailure; while true, further
     * startMission calls return at once.
     */
    private static boolean requesting = false;

    /**
     * Below API 23 checks that camera and microphone are usable; otherwise requests
     * camera, audio and storage permissions before opening the mission screen.
     */
    private static void checkDevicesAndStart(final WeakReference<Context> contextRef,
                                              final String[] tipsContent,
                                              final String tipsChatting) {
        // A reply that arrives after the screen is gone opens nothing.
        if (contextRef.get() == null) {
            return;
        }
        // Below API 23 there is no runtime permission request, so the camera and then the
        // microphone are checked, and a toast names the first that is unusable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (!CameraChecker.isAvailable(contextRef.get())) {
                AppUtils.showToast(contextRef.get(), "您的相机不可用,请检查相机是否被禁用");
            } else if (!MicrophoneChecker.isAvailable(contextRef.get())) {
                AppUtils.showToast(contextRef.get(), "您的麦克风不可用,请检查麦克风是否被禁用");
            } else {
                openMissionActivity(contextRef, tipsContent, tipsChatting);
            }
        } else {
            final AndPermissionCheck permissionCheck = new AndPermissionCheck(new AndPermissionCheck.AndPermissionCheckListener() {
                @Override
                public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                    openMissionActivity(contextRef, tipsContent, tipsChatting);
                }

                @Override
                public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                    // On denial the permission settings screen is opened instead of the mission
                    // screen.
                    AndPermission.permissionSetting(contextRef.get()).execute();
                }
            });
            permissionCheck.checkPermission(contextRef.get(), 100,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Loads the mission tips from the server and opens the mission screen,
     * unless a live stream is being watched or an audio/video call is running.
     */
    public static void startMission(final WeakReference<Context> contextRef) {
        // Both checks run before the pending flag is set, so a refused attempt never blocks a
        // later one.
        if (LiveStatusManager.getInstance().isLiving()) {
            AppUtils.showToast(contextRef.get(), "你正在看直播，无法使用约聊");
            return;
        }

        if (VideoCallManager.getInstance().isInCall()) {
            AppUtils.showToast(contextRef.get(), "你正在音视频中，无法使用约聊");
            return;
        }

        if (requesting) {
            return;
        }
        requesting = true;

        HashMap<String, String> params = AppUtils.getBaseParams();
        HttpClient.post(ServerConfig.getHttpsUrl("/social/mission/"), new RequestParams(params), new ResponseHandler(MissionResponse.class) {
            @Override
            public void onFailure(Throwable error) {
                // Cleared first so a later tap can retry even if the code after it throws.
                requesting = false;
                super.onFailure(error);
                // The screen may be gone by now, and its context with it.
                Context context = contextRef.get();
                if (context != null) {
                    AppUtils.showToast(context, context.getString(R.string.fail_to_net));
                }
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                requesting = false;
                // Result 1 opens the screen only when data holds at least one tip, otherwise
                // nothing is shown; -3 shows the server message in a dialog; any other result
                // shows it as a toast.
                if (response.getResult() == 1) {
                    MissionResponse mr = (MissionResponse) response;
                    if (mr.getData() != null && mr.getData().getTips_content() != null && mr.getData().getTips_content().length > 0) {
                        checkDevicesAndStart(contextRef, mr.getData().getTips_content(), mr.getData().getTips_chatting());
                    }
                } else if (response.getResult() == -3) {
                    // If building or showing the dialog throws, the error is logged and the same
                    // message is shown as a toast.
                    try {
                        final CustomDialog dialog = new CustomDialog(contextRef.get());
                        dialog.setMessage(response.getMsg());
                        dialog.setPositiveButton("知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } catch (Exception e) {
                        AppLogger.getInstance().error(e);
                        AppUtils.showToast(contextRef.get(), response.getMsg());
                    }
                } else {
                    AppUtils.showToast(contextRef.get(), response.getMsg());
                }
            }
        });
    }

    private static void openMissionActivity(WeakReference<Context> contextRef, String[] tipsContent, String tipsChatting) {
        // A grant that arrives after the screen is gone opens nothing.
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, NewMissionActivity.class);
        // The screen reads the tips array under "tips_content" and the chatting text under
        // "tips_chatting".
        intent.putExtra("tips_content", tipsContent);
        intent.putExtra("tips_chatting", tipsChatting);
        context.startActivity(intent);
    }
}
