/*
 * Builds the Flutter "cloud_inquiry_room" page. It seeds the page with a fixed tab bar height, an
 * empty device id, and the token and user id read from two local preference stores when the
 * fragment is created.
 */
package com.midelin.healthmanager.fragment.flutterfragment;

import com.idlefish.flutterboost.containers.FlutterFragment;
import com.midelin.healthmanager.local_storage.BizSharedPreferencesUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;

import java.util.HashMap;

public class CloudInquiryRoomFragment extends FlutterFragment {

	
	public static CloudInquiryRoomFragment createInstance() {
		HashMap<String, Object> params =new HashMap<>();
		// Written as 60.0 so the height arrives as a Double rather than an Integer.
		params.put("tabbar_height",60.0);
		params.put("device_id","");
		params.put("token",BizSharedPreferencesUtils.getToken());
		params.put("user_id",SharedPreferencesUtils.getInstance().getString("uid"));
		return new NewEngineFragmentBuilder(CloudInquiryRoomFragment.class)
				.params(params)
				.url("cloud_inquiry_room")
				.build();
	}


}
