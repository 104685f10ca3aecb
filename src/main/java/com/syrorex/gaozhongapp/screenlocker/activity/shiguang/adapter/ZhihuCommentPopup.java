/*
 * Shows the replies to one comment in a bottom popup, pages more of them in from the server as the
 * list is scrolled, and lets the user reply to an entry or delete their own entries. The
 * constructor seeds the shared datas list with the first page, and onCreate builds the adapter
 * over that same list. Loading more, deleting and drawing rows all read or change datas and then
 * call notifyDataSetChanged to refresh the view. The isLoading and canLoadMore flags control
 * paging: the scroll listener sets isLoading before it calls onLoadMore, and the response clears
 * it again. Text typed into the top input is not posted here but handed to the OnSendRes callback.
 */
package com.syrorex.gaozhongapp.screenlocker.activity.shiguang.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.detail.sub.Datum;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.shiguang.detail.sub.RespSubRes;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.util.TimeUtil;
import com.syrorex.gaozhongapp.screenlocker.widget.dietouxiang.CircleImageView;
import com.lxj.easyadapter.EasyAdapter;
import com.lxj.easyadapter.MultiItemTypeAdapter;
import com.lxj.easyadapter.ViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.socks.library.KLog;
import com.vondear.rxtool.RxSPTool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ZhihuCommentPopup extends BottomPopupView {

    VerticalRecyclerView recyclerView;
    private EasyAdapter<Datum> commonAdapter;
    private SimpleDateFormat dateFormat;
    private final Context context;
    private final Long comId;
    private final String userID;
    private OnSendRes onSendRes;
    private boolean isLoading = false;
    /**
     * Number of rows from the end of the list at which the next page is requested.
     */
    private int visibleThreshold = 5;
    private boolean canLoadMore = true;
    /**
     * Rows per page, used both for the request range and to decide whether more pages exist.
     */
    private int PAGE_SIZE = 10;
    /**
     * Counts how many times the "no more" toast has been shown, so it appears at most four times
     * for each popup instance.
     */
    private int toastTime = 0;

    /**
     * data must not be null because its size is read. A full first page (10 rows) leaves
     * canLoadMore true, while 7 rows sets it false. An exact final page of 10 therefore costs one
     * extra request, which comes back empty and then turns canLoadMore off.
     */
    public ZhihuCommentPopup(@NonNull Context context, Long comId, String userID, List<Datum> data) {
        super(context);
        this.context = context;
        this.comId = comId;
        this.userID = userID;
        datas = new ArrayList<>();
        canLoadMore = data.size() == PAGE_SIZE;
        datas.addAll(data);
    }


    /**
     * The single list shared by the adapter, paging, deletion and replies, so row positions and
     * list indexes refer to the same entries.
     */
    public ArrayList<Datum> datas;

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_bottom_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        // The pattern matches the server's timestamps once their "T" separator is replaced by a
        // space in bind.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The top input opens an editor popup and only forwards the typed text to onSendRes if a
        // listener was set; this popup makes no request for it.
        findViewById(R.id.tv_temp).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomEditTextBottomPopup customEditTextBottomPopup = new CustomEditTextBottomPopup(context);
                customEditTextBottomPopup.setSendSubRes(new CustomEditTextBottomPopup.SendSubRes() {
                    @Override
                    public void onSend(String content) {
                         if(null!=onSendRes){
                             onSendRes.onSend(content);
                         }
                    }
                });
                new XPopup.Builder(context)
                        .autoOpenSoftInput(true)
                        .setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onShow() {
                            }

                            @Override
                            public void onDismiss() {
                            }
                        })
                        .asCustom(customEditTextBottomPopup)
                        .show();
            }
        });

        // The check runs only when the scroll state changes, not on every scrolled pixel.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int direction) {
                super.onScrollStateChanged(recyclerView, direction);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                KLog.i("lastPosition --> ", "" + lastVisibleItem);
                KLog.i("itemCount  --> ", totalItemCount + " ");
                KLog.i(totalItemCount + "-" + visibleThreshold);
                KLog.i(!isLoading + "&&" + lastVisibleItem + " >=" + (totalItemCount - visibleThreshold));
                // With 20 rows and a threshold of 5, loading starts once the last visible position
                // reaches 15. The isLoading test stops a second request while one is still
                // pending.
                if (!isLoading && lastVisibleItem >= totalItemCount - visibleThreshold) {
                    //当前非加载状态，已经滑到倒数第五条数据，执行加载
                    if (canLoadMore) {
                        // The flag is set before the request is made, so further state changes do
                        // nothing until doOnNext or onError clears it.
                        isLoading = true;
                        onLoadMore();
                    } else {
                        if (toastTime < 4) {
                            toastTime++;
                            Toast.makeText(context, "没有更多", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        // The adapter is backed by datas itself, so appends and removals elsewhere show up after
        // notifyDataSetChanged.
        commonAdapter = new EasyAdapter<Datum>(datas, R.layout.adapter_zhihu_comment) {
            @Override
            protected void bind(@NonNull ViewHolder holder, @NonNull Datum item, int position) {
                // The settings control below is only ever made visible, never hidden again, so
                // holders are not recycled. This stops one row's visibility from carrying over to
                // another row.
                holder.setIsRecyclable(false);
                CircleImageView image = holder.getView(R.id.sub_avatar);
                // Reads from datas by position rather than using item; both come from the same
                // list.
                Datum datum1 = datas.get(position);
                Glide.with(context)
                        .load(datum1.getSendavatar())
                        .into(image);
                holder.setText(R.id.sub_name, datum1.getSenduserName());
                holder.setText(R.id.sub_comment, datum1.getComsubcontent());
                // The sender ID is turned into a string before it is compared, so only rows the
                // current user sent get the delete control.
                if (TextUtils.equals(datum1.getSenduserID() + "", userID)) {
                    TextView settingView = holder.getView(R.id.times_iv_setting_sub);
                    settingView.setVisibility(View.VISIBLE);
                    settingView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            KLog.e("position--------------" + position);
                            BasePopupView basePopupView = new XPopup.Builder(context).setPopupCallback(new XPopupCallback() {
                                @Override
                                public void onShow() {
                                    Log.e("tag", "onShow");
                                }

                                @Override
                                public void onDismiss() {
                                    Log.e("tag", "onDismiss");
                                }
                            }).asConfirm("", "删除该评论会清空相关评论,是否删除.", "取消", "确定",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            // Deletes by the position captured when this row was
                                            // bound.
                                            deleteSubRes(position);
                                        }
                                    }, null, false);
                            basePopupView.show();
                        }
                    });
                }
                // A value in the form yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm:ss so that
                // dateFormat can parse it. If parsing fails, only the stack trace is printed and
                // sub_time keeps its earlier text.
                String text = datum1.getComsubcreateTime();
                String newText = text.replace("T", " ");
                try {
                    holder.setText(R.id.sub_time, TimeUtil.getTimeFormatText(dateFormat.parse(newText)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        };
        // Tapping a row opens an editor to reply to that row's sender. Empty text is ignored, so
        // no request is sent for it.
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.SimpleOnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                CustomEditTextBottomPopup customEditTextBottomPopup = new CustomEditTextBottomPopup(context);
                customEditTextBottomPopup.setSendSubRes(new CustomEditTextBottomPopup.SendSubRes() {
                    @Override
                    public void onSend(String content) {
                        if(!TextUtils.isEmpty(content)){
                            sendSub(content,position);
                        }
                    }
                });
                new XPopup.Builder(context)
                        .autoOpenSoftInput(true)
                        .setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onShow() {
                            }

                            @Override
                            public void onDismiss() {
                            }
                        })
                        .asCustom(customEditTextBottomPopup)
                        .show();
            }
        });
        // The popup's RecyclerView is marked as fixed size, and the adapter is attached only after
        // its click listener is set.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(commonAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Deletes one reply on the server and then removes it from the list.
     */
    private void deleteSubRes(int pos) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // The Datum is captured before the asynchronous call. On success it is removed by object
        // rather than by index, which stays correct even if a page was appended meanwhile.
        final Datum target = datas.get(pos);
        params.put("comsubID",target.getComsubID());
        NewBaseApiService.getInstance(context).postDeleteComSubInfo_P(ApiUtils.getCallApiHeaders(context, params, "", userID), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(context) {
                    @Override
                    protected void doOnNext(RespCommonMessage postReplyRespCommonMessage) {
                        // The request counts as successful only when requestMsg equals "OK"; any
                        // other message shows the failure toast and leaves the list unchanged.
                        if (TextUtils.equals("OK", postReplyRespCommonMessage.getRequestMsg())) {
                            Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                            datas.remove(target);
                            commonAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        try {
                            Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            KLog.e(e);
                        }
                    }
                });
    }

    /**
     * Posts a reply addressed to the sender of the row at position. The local list is not changed,
     * so the new reply appears only after the data is loaded again.
     */
    private void sendSub(String content, int position) {
        Datum datum = datas.get(position);
        // The sender's display name is read from the saved preference "myUserName", and the sender
        // ID is this popup's userID.
        String userName = RxSPTool.getString(context,"myUserName");
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("comID",datum.getComID());
        params.put("receiverID",datum.getSenduserID());
        params.put("receiverName",datum.getSenduserName());
        params.put("senderID",userID);
        params.put("senderName",userName);
        // The content is passed through string2Unicode before it is sent.
        params.put("content",ApiUtils.string2Unicode(content));
        NewBaseApiService.getInstance(context).postInsertcommentsubInfo_P(
                ApiUtils.getCallApiHeaders(context, params, "PostData/PostInsertPostInfo_P", userID)
                ,params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespCommonMessage>(context) {
                    @Override
                    protected void doOnNext(RespCommonMessage postReplyRespCommonMessage) {
                        // Success, shown by requestMsg "OK", only shows a toast.
                        if (TextUtils.equals("OK", postReplyRespCommonMessage.getRequestMsg())) {
                            Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        try {
                            Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            KLog.e();
                        }
                    }
                });
    }

    private void initList() {
    }

    @Override
    protected void onDismiss() {

    }

    /**
     * Requests the next page as a 1-based, inclusive record range that follows the rows already in
     * datas.
     */
    private void onLoadMore() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("comID", comId);
        // request the page that follows the records already loaded
        int index = datas.size() + 1;
        params.put("StartRecordIndex", index);
        // With 10 rows loaded, this asks for records 11 to 20. The start is sent as a number and
        // the end as a string.
        int nextIndex = datas.size() + PAGE_SIZE;
        params.put("EndRecordIndex", "" + nextIndex);
        NewBaseApiService.getInstance(context).getComSubPageList(ApiUtils.getCallApiHeaders(context, params, "", userID), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespSubRes>(context) {
                    @Override
                    protected void doOnNext(RespSubRes subResRespList) {
                        // A non-OK reply, an empty page, or a page shorter than PAGE_SIZE turns
                        // canLoadMore off. Only a full page leaves it on.
                        if (TextUtils.equals(subResRespList.getRequestMsg(), "OK")) {
                            List<Datum> subResList = subResRespList.getData();
                            if (subResList != null && subResList.size() > 0) {
                                datas.addAll(subResList);
                                if (subResList.size() < PAGE_SIZE) {
                                    canLoadMore = false;
                                }
                            } else {
                                canLoadMore = false;
                            }
                        } else {
                            canLoadMore = false;
                        }
                        // Paging is re-enabled on every response path, so the next threshold
                        // crossing can trigger another request.
                        isLoading = false;
                        commonAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        try {
                            // On error only isLoading is reset. canLoadMore stays unchanged, so a
                            // later scroll-state change near the end tries the same range again.
                            isLoading = false;
                        } catch (Exception e) {
                            KLog.e(e);
                        }
                    }
                });

    }

    /**
     * Receives the text typed into the popup's top input; the receiver decides what to do with it.
     */
    public interface OnSendRes {
        public void onSend(String content);
    }

    public void setOnSendRes(OnSendRes onSendRes) {
        this.onSendRes = onSendRes;
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected int getMaxHeight() {
        // The popup is limited to 85% of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.85f);
    }
}
