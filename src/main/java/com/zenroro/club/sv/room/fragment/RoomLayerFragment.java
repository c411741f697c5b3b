/*
 * Shows the layer view and sends mic-link apply and retry requests for the room id held by
 * LiveStatusManager. setPresenter must be called before use: it supplies the RoomPresenter that
 * records each reply's result and also serves as lianMaiCallback for stopping a link. Retries go
 * through the presenter's afterStop, so a retry asked for while a stop is in flight is posted only
 * after that stop is answered. Several fields are package-private, open to other classes in this
 * package.
 */
package com.zenroro.club.sv.room.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huiyan.chat.R;
import com.loopj.android.http.RequestParams;
import com.zenroro.club.sv.bean.http.LianMaiSweetTipsResponse;
import com.zenroro.club.sv.common.net.HttpBaseResponse;
import com.zenroro.club.sv.common.net.HttpClient;
import com.zenroro.club.sv.config.ServerConfig;
import com.zenroro.club.sv.live.manager.LiveStatusManager;
import com.zenroro.club.sv.live.presenter.RoomPresenter;
import com.zenroro.club.sv.room.view.lianmai.LianMaiDialog;
import com.zenroro.club.sv.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * The room's layer over the stream, with the button that asks for the mic-link.
 */
public class RoomLayerFragment extends Fragment {

    /** Stops the user's current mic-link. */
    public interface LianMaiCallback {
        void stopLianMai();
    }

    /**
     * Passed to LianMaiApplyCallback as the name of the apply request.
     */
    static final String REQUEST_APPLY = "lianmai_apply";

    private RoomPresenter presenter;
    /**
     * Set in onCreateView from getActivity; the reference is weak, so it does not hold the
     * activity.
     */
    WeakReference<Activity> activityRef;
    boolean applying;
    LianMaiDialog waitDialog;
    /**
     * The same object as presenter, seen only through its stop method.
     */
    LianMaiCallback lianMaiCallback;

    public void setPresenter(RoomPresenter presenter) {
        this.presenter = presenter;
        lianMaiCallback = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activityRef = new WeakReference<>(getActivity());
        View view = inflater.inflate(R.layout.fragment_room_layer, container, false);
        view.findViewById(R.id.room_layer_lianmai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The room id is read when the button is tapped.
                applyLianMai(LiveStatusManager.getInstance().getRoomId());
            }
        });
        return view;
    }

    public boolean isInLianMai() {
        return presenter.isInLianMai();
    }

    void applyLianMai(String roomId) {
        // Drops a tap while applying is true; it is set before the post, so a quick second tap
        // sends nothing.
        if (applying) {
            return;
        }
        applying = true;
        HttpClient.post(ServerConfig.getHttpsUrl("/room/lianmai/apply/"), params(roomId),
                new LianMaiApplyCallback(this, LianMaiSweetTipsResponse.class, REQUEST_APPLY) {
                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        // Records the result before passing the reply on, so isInLianMai already
                        // reflects it inside the base callback.
                        presenter.onLianMaiResult(response.getResult());
                        super.onSuccess(response);
                    }
                });
    }

    void retryLianMai(final String requestName) {
        presenter.afterStop(new Runnable() {
            @Override
            public void run() {
                // Read when the request runs, which may be after a pending stop is answered.
                RequestParams params = params(LiveStatusManager.getInstance().getRoomId());
                params.put("request", requestName);
                HttpClient.post(ServerConfig.getHttpsUrl("/room/lianmai/retry/"), params,
                        new LianMaiResultCallback(RoomLayerFragment.this, LianMaiSweetTipsResponse.class, requestName) {
                            @Override
                            public void onSuccess(HttpBaseResponse response) {
                                presenter.onLianMaiResult(response.getResult());
                                super.onSuccess(response);
                            }
                        });
            }
        });
    }

    /**
     * Adds room_id to the base params used by both apply and retry.
     */
    private static RequestParams params(String roomId) {
        HashMap<String, String> params = AppUtils.getBaseParams();
        params.put("room_id", roomId);
        return new RequestParams(params);
    }
}
