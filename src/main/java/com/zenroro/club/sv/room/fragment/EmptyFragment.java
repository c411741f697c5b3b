/*
 * Blank page that inflates fragment_empty. The room pagers place it at position 0, beside the
 * layer page.
 */
package com.zenroro.club.sv.room.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huiyan.chat.R;

public class EmptyFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The last argument is false because the pager attaches the view itself.
        return inflater.inflate(R.layout.fragment_empty, container, false);
    }
}
