package com.zenroro.club.sv.bean.http.my;

import com.zenroro.club.sv.common.net.HttpBaseResponse;

/**
 * Reply of the nickname and birthday updates: the common envelope only.
 */
public class UpdateNameResponse extends HttpBaseResponse {
}
