/*
 * Abstract base for download-list fragments. It keeps an edit flag and a set of selected Integer
 * keys, checks connectivity through the shared NetworkStateManager, and leaves the four
 * download-status callbacks to subclasses while giving empty defaults for a mobile-network stop, a
 * local delete and forceUpdateView.
 */
package com.teltevel.courseworks.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.entity.DBDownLoadRecord;
import com.teltevel.courseworks.eventListener.DownloadProgressListener;

import java.util.HashSet;
import java.util.Set;

import me.crosswall.photo.pick.util.NetworkStateManager;

public abstract class BaseFragmentDownload extends Fragment implements DownloadProgressListener{
	protected boolean isInEditState = false;
	/**
	 * A HashSet, so each selected key appears at most once.
	 */
	protected Set<Integer> selectSet = new HashSet<Integer>();
	public boolean isInEditState() {
		return isInEditState;
	}

	public void setEditState(boolean isInEditState) {
		this.isInEditState = isInEditState;
	}

	NetworkStateManager networkStateManager = NetworkStateManager.instance();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView textView = new TextView(getActivity());
		textView.setText(R.string.hello_blank_fragment);
		// isConnected uses the manager after this init, so a subclass that overrides onCreateView
		// without calling super skips it.
		networkStateManager.init(getActivity());
		return textView;
	}

	public boolean isConnected() {
		// When offline it shows a toast and returns false.
		if (!networkStateManager.isNetworkConnected()) {
			ToastUtils.show("无网络，请连网重试");
			return false;
		} else {
			return true;
		}
	}

	@Override
	public abstract void downloadStatusChangedFailed(String cid, DBDownLoadRecord dbDownLoadRecord);
	@Override
	public abstract void downloadStatusChangedSuccess(String cid, DBDownLoadRecord dbDownLoadRecord);
	@Override
	public abstract void downloadStatusChangedStart(String cid, DBDownLoadRecord dbDownLoadRecord);
	@Override
	public void netStateChangeToMobileStopDownload() {
	}

	@Override
	public abstract void downloadProgressChange(String cid, DBDownLoadRecord dbDownLoadRecord) ;

	@Override
	public void onLocalVideoDeleted() {

	}

	public void forceUpdateView() {

	}
}
