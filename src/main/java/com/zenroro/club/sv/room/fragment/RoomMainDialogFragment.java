/*
 * Shows the room UI as a dialog that holds a two-page ViewPager, with a blank page at 0 and a
 * RoomLayerFragment at 1, and opens on page 1. setPresenter must be called before the view is
 * created, because the layer fragment receives the presenter when the pager first builds page 1.
 * The dialog cannot be cancelled by an outside touch. On back, it stops the live through the
 * presenter while the layer reports lianmai, and otherwise finishes the host activity.
 * updateNetWarning posts its view changes to the UI thread, so callers off that thread can use it.
 */
package com.zenroro.club.sv.room.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.huiyan.chat.R;
import com.zenroro.club.sv.live.presenter.RoomPresenter;

import java.lang.ref.WeakReference;

public class RoomMainDialogFragment extends DialogFragment {
    
    private ViewPager viewPager;
    
    private RoomPresenter presenter;
    
    //网络状态提示
    private LinearLayout netWarnLayout;
    private TextView netWarnText;
    
    public void setPresenter(RoomPresenter presenter) {
        this.presenter = presenter;
    }
    
    /**
     * Created once by the adapter and cached, so the back-key listener can ask it whether lianmai
     * is active.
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
        // The views are only changed on the UI thread, reached through the activity.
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
    
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back on this dialog finishes the activity. initDialog makes the dialog non-cancelable,
        // so super.onBackPressed does not cancel it, and finish() is what closes the screen.
        return new Dialog(getActivity(), R.style.RoomMainDialog) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                getActivity().finish();
            }
        };
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_room_main, container, false);
    }
    
    /**
     * Weak so that this fragment does not hold its activity strongly; updateNetWarning checks
     * get() for null before using it.
     */
    private WeakReference<Activity> activityRef;
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies ImmersionBar status-bar styling to this dialog fragment.
        ImmersionBar.with(this).init();
        activityRef = new WeakReference<>(getActivity());
        viewPager = view.findViewById(R.id.room_main_viewpager);
        
        // getChildFragmentManager scopes the page fragments to this fragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }
            
            @Override
            public Fragment getItem(int position) {
                
                // Position 0 builds a new blank page each time it is asked for; position 1 reuses
                // layerFragment, creating it and handing it the presenter only on first use.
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
            
            // Both destroyItem overloads are empty, so pages that leave the pager are not detached
            // and stay in the child fragment manager.
            @Override
            public void destroyItem(View container, int position, Object object) {
            
            }
            
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            
            }
        });
        
        viewPager.setOnPageChangeListener(new NoOpPageChangeListener());
        // Opens on the layer page; the blank page lies to its left.
        viewPager.setCurrentItem(1);
        
        // ADJUST_PAN pans the window to keep a focused input visible instead of resizing the
        // layout.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        
        initDialog();
        
        //网络状态提示
        netWarnLayout = view.findViewById(R.id.room_start_live_net_warn_layout);
        // Bound last; until this point, updateNetWarning returns early because netWarnLayout is
        // null.
        netWarnText = view.findViewById(R.id.room_start_live_net_warn_text);
    }
    
    private void initDialog() {
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only back key-down events are examined. If the layer reports lianmai, the
                // presenter stops the live and the event is consumed. Otherwise false hands the
                // event back to the dialog's own handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (layerFragment.isInLianMai()) {
                        presenter.stopLive();
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            }
        });
    }
    
    /**
     * Empty listener, so page changes trigger no action.
     */
    private class NoOpPageChangeListener implements ViewPager.OnPageChangeListener {
        
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
        }
        
        @Override
        public void onPageSelected(int position) {
        
        }
        
        @Override
        public void onPageScrollStateChanged(int state) {
        
        }
    }
}
