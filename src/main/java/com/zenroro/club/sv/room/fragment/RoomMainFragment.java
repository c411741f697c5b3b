/*
 * Hosts the room UI as a plain fragment holding a two-page ViewPager, with a blank EmptyFragment
 * at 0 and a RoomLayerFragment at 1, and opens on page 1. setPresenter must be called before
 * onViewCreated so the layer fragment receives the presenter when the pager builds page 1.
 * updateNetWarning shows or hides a network warning banner and posts the change to the UI thread.
 */
package com.zenroro.club.sv.room.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huiyan.chat.R;
import com.zenroro.club.sv.live.presenter.RoomPresenter;

import java.lang.ref.WeakReference;

public class RoomMainFragment extends Fragment {

    private ViewPager viewPager;

    private RoomPresenter presenter;

    //网络状态提示
    private LinearLayout netWarnLayout;
    private TextView netWarnText;

    public void setPresenter(RoomPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Created once by the adapter on first use of page 1, then reused.
     */
    private RoomLayerFragment layerFragment;

    //根据网络状态显示或隐藏提示
    public void updateNetWarning(final int status) {
        if (netWarnLayout == null) {
            return;
        }
        if (!isAdded() || activityRef == null || activityRef.get() == null) {
            return;
        }
        // The banner is only changed on the UI thread, reached through the held activity.
        activityRef.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (status == 0) {
                    netWarnLayout.setVisibility(View.GONE);
                } else if (status == 1) {
                    netWarnLayout.setVisibility(View.VISIBLE);
                    netWarnText.setText("当前网络状态不佳，建议您停止直播！");
                } else if (status == 3) {
                    netWarnLayout.setVisibility(View.VISIBLE);
                    netWarnText.setText("当前网络状态不佳，建议您停止连麦！");
                } else if (status == 2) {
                    netWarnLayout.setVisibility(View.VISIBLE);
                    netWarnText.setText("当前网络状态不佳，请检查您的网络设置");
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_room_main, container, false);
    }

    /**
     * Set in onViewCreated and held weakly; updateNetWarning checks both the reference and get()
     * for null.
     */
    private WeakReference<Activity> activityRef;


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Captured before the pager is built; updateNetWarning is ignored before this point.
        activityRef = new WeakReference<>(getActivity());
        viewPager = view.findViewById(R.id.room_main_viewpager);

        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {

                // Position 0 builds a new blank page each time; position 1 returns the cached
                // layer, giving it the presenter only when it is first created.
                if (position == 0)
                    return new EmptyFragment();
                else if (position == 1) {
                    if (layerFragment == null) {
                        layerFragment = new RoomLayerFragment();
                        layerFragment.setPresenter(presenter);
                    }
                    return layerFragment;
                }

                // Not reached while getCount returns 2.
                return null;
            }

            // Both destroyItem overloads are empty, so pages are never detached when they leave
            // the pager.
            @Override
            public void destroyItem(View container, int position, Object object) {

            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

            }
        });

        // Opens on the layer page, with the blank page to its left.
        viewPager.setCurrentItem(1);

        //网络状态提示
        netWarnLayout = view.findViewById(R.id.room_start_live_net_warn_layout);
        // Bound last; until this point, netWarnLayout is null and updateNetWarning returns early.
        netWarnText = view.findViewById(R.id.room_start_live_net_warn_text);
    }

}
