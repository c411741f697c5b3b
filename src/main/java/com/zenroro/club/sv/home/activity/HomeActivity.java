/*
 * Shows a RecyclerView whose adapter reads the items list directly, so a reply is applied by
 * refilling that list and notifying the adapter. onCreate wires the list and the mission button,
 * then loadList posts the base params while a progress dialog shows, which onFinish removes after
 * either outcome. A failed load logs, shows a network tip and leaves the old items in place.
 */
package com.zenroro.club.sv.home.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.huiyan.chat.R;
import com.loopj.android.http.RequestParams;
import com.zenroro.club.sv.base.ui.acitivity.BaseActivity;
import com.zenroro.club.sv.bean.http.NewLikeResponse;
import com.zenroro.club.sv.bean.recyclerview.ListTypeFactory;
import com.zenroro.club.sv.bean.recyclerview.RecyclerViewMainAdapter;
import com.zenroro.club.sv.bean.recyclerview.Visitable;
import com.zenroro.club.sv.common.net.HttpBaseResponse;
import com.zenroro.club.sv.common.net.HttpClient;
import com.zenroro.club.sv.common.net.ResponseHandler;
import com.zenroro.club.sv.config.ServerConfig;
import com.zenroro.club.sv.k.session.ChatMissionLauncher;
import com.zenroro.club.sv.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The home screen shown after login: the user's list from the server.
 */
public class HomeActivity extends BaseActivity {
	private final List<Visitable> items = new ArrayList<Visitable>();
	private RecyclerViewMainAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		findViewById(R.id.home_mission).setOnClickListener(v -> ChatMissionLauncher.startMission(new WeakReference<>(this)));
		RecyclerView list = findViewById(R.id.home_list);
		list.setLayoutManager(new LinearLayoutManager(this));
		// The adapter holds this same items list, so later changes must be made to it in place.
		adapter = new RecyclerViewMainAdapter(new ListTypeFactory(), items);
		list.setAdapter(adapter);
		loadList();
	}

	private void loadList() {
		loading();
		HttpClient.post(ServerConfig.getHttpsUrl("/newlike/list"), new RequestParams(AppUtils.getBaseParams()),
				new ResponseHandler(NewLikeResponse.class) {

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						showTips(getString(R.string.fail_to_net));
					}

					@Override
					public void onFinish() {
						super.onFinish();
						dismissProgressDialog();
					}

					@Override
					public void onSuccess(HttpBaseResponse resp) {
						// The cast holds because the handler was built with NewLikeResponse.class,
						// the class Gson created.
						NewLikeResponse.NewLikeData data = ((NewLikeResponse) resp).getData();
						items.clear();
						// A reply with no data or no list leaves the screen empty rather than
						// keeping the old rows.
						if (data != null && data.getList() != null) {
							items.addAll(data.getList());
						}
						adapter.notifyDataSetChanged();
					}
				});
	}
}
