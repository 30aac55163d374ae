/*
 * Shows the host ActivityDownloadManager's list of downloaded courses, lets the user open one, and
 * lets them select and delete courses together with their cached files. The adapter reads the
 * course list, per-course counts and the current download course id from the host every time a row
 * binds, so most callbacks here only need to redraw. In edit mode, positions go into the inherited
 * selectSet, which row taps, the select-all button and the swipe menu all change, and
 * delectItemData consumes. The isClick flag, set briefly on each touch, stops download callbacks
 * from redrawing rows while the user is touching them.
 */
package com.teltevel.courseworks.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityDownloadManager;
import com.teltevel.courseworks.base.BaseFragmentDownload;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.customview.wiperefreshlistview.swipe.SwipeLayout;
import com.teltevel.courseworks.customview.wiperefreshlistview.swipe.adapters.BaseSwipeAdapter;
import com.teltevel.courseworks.dao.impl.DBCourseImpl;
import com.teltevel.courseworks.dao.impl.DBLessonImpl;
import com.teltevel.courseworks.dao.impl.JobModelImpl;
import com.teltevel.courseworks.database.DownLoadeDbUtiles;
import com.teltevel.courseworks.entity.DBCourse;
import com.teltevel.courseworks.entity.DBDownLoadRecord;
import com.teltevel.courseworks.entity.DBLesson;
import com.teltevel.courseworks.entity.DBModel;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.ConfirmDialogUtils;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DiaglogUtiles;
import com.teltevel.courseworks.utils.FileUtil;
import com.teltevel.courseworks.utils.LoadImageUtil;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StorageUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.TimeUtiles;
import com.jiongbull.jlog.JLog;
import com.tencent.stat.StatConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.crosswall.photo.pick.util.DeviceUtiles;
import me.crosswall.photo.pick.util.Md5Utils;

import rx.Observable;
import rx.Observer;

public class FragmentDownloadCourse extends BaseFragmentDownload {
	private View view;
	private ListView lvCourse;
	private AdapterCourse adapter;
	private LinearLayout llBottom;
	private ActivityDownloadManager hostActivity;
	/**
	 * Tracks whether every course is selected; the select-all button flips it, and each single-row
	 * toggle recomputes it.
	 */
	private boolean isSelectAll = false;
	private Button btnSelectAll;
	DBLessonImpl db;

	JobModelImpl jobModel;
	private Dialog mDialog;
	/**
	 * True for about one second after a touch-down on any row; while it is set, download
	 * callbacks, onHiddenChanged and setEditState skip redrawing so the row under the finger is
	 * not rebound mid-gesture.
	 */
	private boolean isClick = false;
	DBCourseImpl dbCourseImpl;

	/**
	 * 操作显示
	 *
	 * @param tbBar
	 */
	private void isShowJobCourse(final DBCourse dbCourse, TextView tbBar) {
		// A missing job course hides the bar; a job course with an empty type returns early and
		// leaves the bar's visibility and click listener as they were.
		DBCourse jobCourseId = jobModel.getJobCourseId(dbCourse.getId());
		if (jobCourseId != null) {
			JLog.e("isShowJobCourse", jobCourseId.getCourseType());
			if (StringUtils.isEmpty(jobCourseId.getCourseType())) {
				return;
			}
			openCourseDetailActivity(tbBar, jobCourseId);
		} else {
			tbBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 打开课程详情
	 */
	private void openCourseDetailActivity(TextView tbBar, final DBCourse jobCourseId) {
		final String courseType = jobCourseId.getCourseType();
		// Only type "1" makes the bar visible here; every other type leaves its current visibility
		// unchanged.
		switch (courseType) {
			case "0":
				break;
			case "1":
				tbBar.setVisibility(View.VISIBLE);
				break;
			case "2":
				break;
			default:
				break;
		}

		// The listener captures courseType at bind time: "0" and "1" both open the job class
		// detail with flag "1", "2" opens the related-course screen, and any other value does
		// nothing.
		tbBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JLog.e(jobCourseId.getJobCourseName());
				switch (courseType) {
					case "0":
						AppUtiles.toJobClassDetailActivity(jobCourseId.getJobCourseId(), "1", "离线缓存");
						break;
					case "1":
						AppUtiles.toJobClassDetailActivity(jobCourseId.getJobCourseId(), "1", "离线缓存");
						break;
					case "2":
						AppUtiles.toRelativeCourseActivity(jobCourseId.getJobCourseId(), "离线缓存");
						break;
					default:
						break;
				}
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_download_course, container, false);
		hostActivity = (ActivityDownloadManager) getActivity();
		initView();
		init();
		return view;
	}

	/**
	 * Runs after initView has attached the adapter; rows are bound later during layout, and by
	 * then jobModel, which isShowJobCourse uses, exists.
	 */
	private void init() {
		db = new DBLessonImpl();
		jobModel = new JobModelImpl();
		dbCourseImpl = new DBCourseImpl();
		LoadImageUtil.initLoadImageConfig(R.drawable.default_course_list);
	}


	/**
	 * The adapter pulls live state from the host, so each download callback only has to trigger a
	 * redraw.
	 */
	@Override
	public void downloadStatusChangedCancel(String courseId, DBDownLoadRecord dbDownLoadRecord) {
		if (adapter != null && !isClick) {
			adapter.notifyDataSetChanged();
		}
	}


	@Override
	public void downloadStatusChangedSuccess(String courseId, DBDownLoadRecord dbDownLoadRecord) {
		if (adapter != null && !isClick) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void downloadStatusChangedStart(String courseId, DBDownLoadRecord dbDownLoadRecord) {
		if (adapter != null && !isClick) {
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void downloadStatusChangedFailed(String courseId, DBDownLoadRecord dbDownLoadRecord) {
		if (adapter != null && !isClick) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (adapter != null && !isClick) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void downloadProgressChange(String courseId, DBDownLoadRecord dbDownLoadRecord) {

		// The first progress report that arrives while the host has no current course claims that
		// course, and fillValues then shows its downloading indicator.
		if (hostActivity.getCourseId() == null || hostActivity.getCourseId().equals("")) {
			hostActivity.setCourseId(courseId);
		}

		if (adapter != null && !isClick) {
			adapter.notifyDataSetChanged();
		}
	}


	private void initView() {
		llBottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
		lvCourse = (ListView) view.findViewById(R.id.lv_course);
		llBottom.setVisibility(View.GONE);
		adapter = new AdapterCourse();
		lvCourse.setAdapter(adapter);
		lvCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
				JLog.e("onItemClick");
				// Closes any swipe menu that is open on the tapped row before the tap is handled
				// as a selection or a navigation.
				SwipeLayout swipeLayout = (SwipeLayout)view.findViewById(R.id.swipe);
				if (swipeLayout != null){
					swipeLayout.close();
				}
                if (isInEditState()) {
                    Integer pos = position;
                    int imageId = R.drawable.icon_download_unselect;
                    // Boxed as Integer so the set removes the value, not an index, and toggles the
                    // position: tapping a selected row removes it and shows the unselected icon.
                    if (selectSet.contains(pos)) {
                        selectSet.remove(pos);
                        btnSelectAll.setText("全部取消");
                    } else {
                        selectSet.add(pos);
                        imageId = R.drawable.icon_download_select;
                        btnSelectAll.setText("全选");
                    }
                    // The label chosen above is overwritten here by comparing counts; with 3
                    // courses and {0,1} selected, tapping row 2 gives size 3, so the label becomes
                    // "全部取消" and isSelectAll is true.
                    if (hostActivity.getDbCourses().size() == selectSet.size()) {
                        btnSelectAll.setText("全部取消");
                        isSelectAll = true;
                    } else {
                        btnSelectAll.setText("全选");
                        isSelectAll = false;
                    }
                    ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
                    ivIcon.setBackgroundResource(imageId);
                } else {
                    //判断当前课程是否过期
                    if (hostActivity != null && jobModel != null) {
                        final DBCourse dbCourse = hostActivity.getDbCourses().get(position);
                        DBCourse jobCourse = jobModel.getJobCourseId(dbCourse.getId());
                        // The expiry check runs only when the course has a linked job course with
                        // a non-empty expire value; courses without one open directly.
                        if (jobCourse != null && !StringUtils.isEmpty(jobCourse.getExpire())) {
                            String temp = System.currentTimeMillis() + "";
                            long timeExpire = TimeUtiles.twoDataTimeDifference(temp, jobCourse.getExpire());
                            // A negative difference between now and the expire value is treated as
                            // expired: the unlock dialog is shown and the course is not opened.
                            if (timeExpire < 0) {
                                //提示解锁课程
                                DiaglogUtiles.showConfirmContinueDialog("是否解锁缓存视频？", getActivity(), "我要解锁", "不需要啦", new DiaglogUtiles.DialogListener() {
                                    @Override
                                    public void Confim() {
                                        // Reloads the course through dbCourseImpl to get its
                                        // title, beans, renewal price and picture for the course
                                        // detail screen.
                                        DBCourse bCourse = dbCourseImpl.getBCourse(dbCourse.getId());
                                        AppUtiles.toCourseDetailActivity(bCourse.getId(), bCourse.getTitle(), bCourse.getBeans(), bCourse.getRenewalprice(), bCourse.getPic(), "离线缓存");
                                    }

                                    @Override
                                    public void Cancel() {

                                    }
                                });
                                return;
                            }
                        }
                    }
                    StatConfig.setCustomUserId(getActivity(), DeviceUtiles.getIMEI(getActivity()));
                    // The host keeps the chosen position and then switches to fragment index 2, so
                    // that fragment can tell which course to show.
                    hostActivity.setSelectCoursePos(position);
                    hostActivity.fragmentSwitch(2);
                }
			}
		});

        btnSelectAll = (Button) view.findViewById(R.id.btn_select_all);
		btnSelectAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // The label shows the action the next press will take, so it is set from the state
                // before the flip below.
                if (!isSelectAll) {
                    btnSelectAll.setText("全部取消");
                } else {
                    btnSelectAll.setText("全选");
                }

                if (!isSelectAll) {
                    // Selects every index, so 4 courses give selectSet {0,1,2,3}; deselecting
                    // clears the set.
                    for (int i = 0; i < hostActivity.getDbCourses().size(); i++) {
                        selectSet.add(i);
                    }
                } else {
                    selectSet.clear();
                }
                isSelectAll = !isSelectAll;
                // Redraws every row so each one shows its new selection icon.
                adapter.notifyDataSetInvalidated();
            }
        });
		Button btnDelete = (Button) view.findViewById(R.id.btn_delete);
		btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    delectItemData();
			}
		});

	}


	/**
	 *处理删除数据方法
	 */
	private void delectItemData() {
		// Nothing selected means no dialog; only a toast is shown.
		if (selectSet.isEmpty()) {
			CustomToast.showToast(getActivity(), "请选择要删除的视频", Toast.LENGTH_SHORT);
			return;
		}
		mDialog = ConfirmDialogUtils.getConfirmDialog(getActivity(), "是否删除已选中视频", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<DBDownLoadRecord> dbDownLoadRecords = new ArrayList<>();
				final List<DBCourse> dbCourses = hostActivity.getDbCourses();
				// Walks backwards so that removing an entry does not shift indexes still to be
				// visited; with {0,2} selected out of 3, index 2 goes first and index 0 is still
				// valid afterwards.
				for (int lessonPos = dbCourses.size() - 1; lessonPos >= 0; lessonPos--) {
					DBCourse dbCourse = dbCourses.get(lessonPos);

					if (selectSet.contains(lessonPos)) {
						jobModel.deleteJobModelByCourseId(dbCourse.getId());
						//选中删除
						List<DBModel> dbModels = dbCourse.getModels();
						for (int modelPos = 0; modelPos < dbModels.size(); modelPos++) {
							DBModel dbModel = dbModels.get(modelPos);
							List<DBLesson> dbLessons = dbModel.getDbLessons();
							for (int lessonPos1 = 0; lessonPos1 < dbLessons.size(); lessonPos1++) {
								DBLesson dbLesson = dbLessons.get(lessonPos1);
								String url = dbLesson.getUrl();
								String type = dbLesson.getType();
								String courseName = dbLesson.getTitle();
								DBCourse videoCourseid = DownLoadeDbUtiles.getVideoCourseid(url);
								JLog.e("type", type);
								// Only m3u8 lessons have files deleted here; their folder is found
								// from the course id plus the MD5 of the lesson title.
								if ("m3u8".equals(type)) {
									try {
										//拿到保存m3u8的路径
										String tempPath = videoCourseid.getId() + File.separator + Md5Utils.md5Encode(courseName);
										String m3u8Path = FileUtil.getVideoDirPath(tempPath);
										//删除缓存视频文件
										delectVideoFile(m3u8Path.substring(0, m3u8Path.length() - 1));
										JLog.e("删除视频地址", m3u8Path.substring(0, m3u8Path.length() - 1));
									} catch (Exception e) {
										e.printStackTrace();
										JLog.e("删除下载视频失败", e.getMessage());
									}
								}

								// The lesson's database row is removed only when its URL still
								// maps to a stored course.
								if (videoCourseid != null) {
									//删除数据库中该课程数据
									db.deletetLessoncourseNameAndCourseId(courseName, videoCourseid.getId());
								}

								// Matching download records are marked "status_delete", dropped
								// from the host's in-memory list, and collected so the host can
								// remove them all in one call after the loop.
								DBDownLoadRecord dbDownLoadRecord = hostActivity.getDbDownLoadRecordByUrl(url);
								if (dbDownLoadRecord != null) {
									dbDownLoadRecord.setDownloadstatus("status_delete");
									hostActivity.removeDbDownloadRecordByUrl(url);
									dbDownLoadRecords.add(dbDownLoadRecord);
								}

							}
						}
						//后操作
						dbCourses.remove(lessonPos);
						selectSet.remove(lessonPos);


					}
				}
				//最后处理数据库
				hostActivity.deleteDownloadRecord(dbDownLoadRecords);
				hostActivity.setEditState(false);
				mDialog.cancel();
				mDialog = null;

			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.cancel();
				mDialog = null;
			}
		});
		mDialog.show();
	}


	/**
	 * Entering edit mode clears any earlier selection, resets select-all and shows the bottom bar
	 * with the select-all and delete buttons; leaving it hides the bar. Nothing happens before
	 * initView has created the adapter and the bar.
	 */
	@Override
	public void setEditState(boolean isEdit) {
		super.setEditState(isEdit);
		if (adapter != null && llBottom != null) {
			if (!isClick) {
				adapter.notifyDataSetInvalidated();
			}

			if (isEdit) {
				selectSet.clear();
				isSelectAll = false;
				llBottom.setVisibility(View.VISIBLE);
			} else {
				llBottom.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void forceUpdateView() {
		// Replaces the adapter only when the host has courses and the view has already been built,
		// which forces every row to be rebuilt.
		List<DBCourse> dbCourses = hostActivity.getDbCourses();
		JLog.e("forceUpdateView");
		if (dbCourses.size() != 0 && adapter != null) {
			adapter = new AdapterCourse();
			lvCourse.setAdapter(adapter);
		}
	}


	private class AdapterCourse extends BaseSwipeAdapter {

		@Override
		public int getCount() {
			// The count comes from the host's list on every call; getItem and getItemId return
			// fixed values, so click handling here works from positions only.
			return hostActivity.getDbCourses().size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getSwipeLayoutResourceId(int position) {
			return R.id.swipe;
		}

		@Override
		public View generateView(final int position, ViewGroup parent) {
			return LayoutInflater.from(getActivity()).inflate(R.layout.item_download_course_list, parent, false);
		}

		@Override
		public void fillValues(final int position, final View convertView) {
			final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
			RelativeLayout rlDownloadItem = (RelativeLayout) convertView.findViewById(R.id.rl_download_item);
			// Tags the swipe layout with its position as a string.
			swipeLayout.setTag(position+"");
			// Swiping is allowed outside edit mode only; in edit mode any open menu is closed
			// first.
			if (!isInEditState()) {
				swipeLayout.setSwipeEnabled(true);
			} else {
				swipeLayout.close();
				swipeLayout.setSwipeEnabled(false);
			}
			final DBCourse dbCourse = hostActivity.getDbCourses().get(position);
			ActivityDownloadManager.CourseState courseState = hostActivity.getCourseStateByCourseId(dbCourse.getId());
			TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
			ImageView ivThumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
			ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
			TextView tvVideoCount = (TextView) convertView.findViewById(R.id.tv_videocount);
			RelativeLayout rlDownloading = (RelativeLayout) convertView.findViewById(R.id.rl_downloading);
			TextView tvSize = (TextView) convertView.findViewById(R.id.tv_size);
			TextView tvVideoCountLabel = (TextView) convertView.findViewById(R.id.tv_videocount_label);
			TextView tbBar = (TextView) convertView.findViewById(R.id.bt_job_course);
			LinearLayout llMenu = (LinearLayout) convertView.findViewById(R.id.ll_menu);

			//显示视频总数和进度
			int storage_type = SharedPrefsUtils.getValue(Constant.STORAGETYPE, 0);
			if (storage_type == 1 && !StorageUtils.hasExternalStorage()) {
				storage_type = 0;
			}
			File file = new File(FileUtil.getVideoRootPath(storage_type) + File.separator + dbCourse.getId());
			JLog.e("当前列表的缓存视频地址", file.getAbsolutePath());
			String size1;
			if (file.exists()) {
				// The size shown is that of the course's folder under the chosen root, in MB; a
				// missing folder shows "0MB".
				long fileSize = StorageUtils.getFileSize(file);
				float size = StorageUtils.convertByteToMB(fileSize);
				size1 = StorageUtils.getFloat(size);
				tvSize.setText(size1 + "MB");
			} else {
				tvSize.setText("0MB");
			}
			// A finished course shows its total under "视频数"; a partial one shows progress such as
			// "3/5" under "缓存".
			if (courseState.finishCount == courseState.totalCount) {
				tvVideoCountLabel.setText("视频数");
				tvVideoCount.setText("" + courseState.totalCount);
			} else {
				tvVideoCountLabel.setText("缓存");
				tvVideoCount.setText(courseState.finishCount + "/" + courseState.totalCount);
			}

			if (isInEditState()) {
				ivIcon.setVisibility(View.VISIBLE);
				if (selectSet.contains(position)) {
                    ivIcon.setBackgroundResource(R.drawable.icon_download_select);
				} else {
                    ivIcon.setBackgroundResource(R.drawable.icon_download_unselect);
				}
			} else {
				ivIcon.setVisibility(View.GONE);
			}


			// Shows the downloading indicator only on the course whose id equals the host's
			// current course id.
			if (dbCourse.getId().equals(hostActivity.getCourseId())) {
				rlDownloading.setVisibility(View.VISIBLE);
			} else {
				rlDownloading.setVisibility(View.GONE);
			}

			tvName.setText(dbCourse.getTitle());
			LoadImageUtil.setImag(dbCourse.getThumbPic(), ivThumb, null);

			isShowJobCourse(dbCourse, tbBar);

			// The swipe menu deletes just this row: the selection is replaced by its position, and
			// the same confirmation path is used.
			llMenu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JLog.e("删除的位置", position + "");
					swipeLayout.close();
					selectSet.clear();
					selectSet.add(position);

					delectItemData();

				}
			});

			swipeLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Each touch-down sets isClick, and a one-shot Rx timer clears it on
					// completion after one second; returning false lets the swipe and click
					// handling go on as usual.
					if (event.getAction() == MotionEvent.ACTION_DOWN){

						isClick = true;
						Observable.timer(1, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
							@Override
							public void onCompleted() {
								isClick = false;
							}

							@Override
							public void onError(Throwable e) {

							}

							@Override
							public void onNext(Long aLong) {

							}
						});
						JLog.e("onTouch","ACTION_DOWN");
					}
					return false;
				}
			});

		}

	}


	//删除缓存文件
	public void delectVideoFile(String path) {
		// Deletes the path only when FileUtil reports it as an existing folder.
		if (FileUtil.isFolderExist(path)) {
			FileUtil.deleteFile(path);
		}
	}
}
