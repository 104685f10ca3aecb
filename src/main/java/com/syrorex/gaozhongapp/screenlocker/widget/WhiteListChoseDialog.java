/*
 * Lets the user pick apps for a white list from every launcher entry on the device. setupAdapter
 * queries the entries, sorts them by label and hands the same list to CheckBoxAdapter, whose
 * constructor preselects packages found in the cached WhiteListBean. Checked rows are tracked by
 * position in the adapter's map and, as decimal strings, in the dialog's packageNameList. When
 * bt_start_study is pressed, onClick turns those strings back into package names for
 * SaveListListener.
 */
package com.syrorex.gaozhongapp.screenlocker.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrorex.gaozhongapp.screenlocker.R;
import com.syrorex.gaozhongapp.screenlocker.activity.studylock.WhiteListBean;
import com.syrorex.gaozhongapp.screenlocker.util.RxCacheInstance;
import com.socks.library.KLog;
import com.zchu.rxcache.data.CacheResult;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WhiteListChoseDialog extends AttachDialogFragment implements View.OnClickListener {

    private RecyclerView mListView;
    /**
     * Sorted in place by setupAdapter and shared with the adapter, so a row position is also an
     * index here.
     */
    private List<ResolveInfo> activities;
    /**
     * Holds checked row positions as strings, such as "3", not package names; the adapter adds and
     * removes entries and onClick parses them back into indexes into activities.
     */
    ArrayList<String> packageNameList=new ArrayList<>();
    private SaveListListener choseModeListener;
    private boolean isChoseMode=true;
    private int seletedIndex;   //选择的哪个
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME,R.style.MyMiddleDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full width and 80% of the screen height, truncated to int: 2340 px gives 1872.
        int height=mContext.getResources().getDisplayMetrics().heightPixels;
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int)(height*0.8));
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate =inflater.inflate(R.layout.lock_study_white_list_dialog_layout,container);
        mListView = inflate.findViewById(R.id.rc_white_list);
        inflate.findViewById(R.id.bt_start_study).setOnClickListener(this);
        inflate.findViewById(R.id.root_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The empty listener makes the body clickable, so taps inside it don't fall through to
        // root_view and dismiss.
        inflate.findViewById(R.id.anim_container).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Runs after mListView is found, since setupAdapter sets its layout manager and adapter.
        setupAdapter();
        return inflate;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_start_study:
                // With no listener set, the selection is dropped but the dialog still dismisses.
                if(choseModeListener!=null){
                    //返回packageName
                    ArrayList<String> arrayList=new ArrayList<>();
                    // Example: packageNameList ["0","4"] yields the package names of
                    // activities.get(0) and activities.get(4), in the order the positions were
                    // added.
                    for(int i=0;i<packageNameList.size();i++){
                        String indexStr=packageNameList.get(i);
                        int index=Integer.parseInt(indexStr);
                        arrayList.add(activities.get(index).activityInfo.packageName);
                    }
                    choseModeListener.onSaveList(arrayList);
                }
                dismiss();
                break;
        }
    }

    public interface SaveListListener{
        void onSaveList(ArrayList<String> list);
    }

    public SaveListListener getChoseModeListener() {
        return choseModeListener;
    }

    /**
     * Must be set before bt_start_study is pressed for the selection to be reported.
     */
    public void setChoseModeListener(SaveListListener choseModeListener) {
        this.choseModeListener = choseModeListener;
    }

    private void setupAdapter() {
        Intent mainIntent=new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // MAIN plus LAUNCHER returns one entry per launcher activity, so an app with several
        // launcher activities appears more than once.
        activities = mContext.getPackageManager().queryIntentActivities(mainIntent,0);   //从手机设备上获取所有的程序
        // Labels are compared ignoring case, so "camera" sorts before "Clock"; each comparison
        // loads both labels from PackageManager.
        Collections.sort(activities,new Comparator<ResolveInfo>(){
            public int compare(ResolveInfo arg0,ResolveInfo arg1){
                PackageManager pm =mContext.getPackageManager();
                return String.CASE_INSENSITIVE_ORDER.compare(
                        arg0.loadLabel(pm).toString(),arg1.loadLabel(pm).toString());
            }
        });    //将程序按照名字的顺序进行排序

        ArrayList packageList=new ArrayList();
        for(int i=0;i<activities.size();i++){
            String packageName=activities.get(i).activityInfo.packageName;    //获得包名
            packageList.add(packageName);
        }

        LinearLayoutManager layoutManager=new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        mListView.setLayoutManager(layoutManager);
        mListView.setAdapter(new CheckBoxAdapter(mContext,activities));
    }


    /**
     * Binds each ResolveInfo to a row with its label, icon and checkbox, and keeps checked
     * positions in map so recycled rows show the right state.
     */
    public class CheckBoxAdapter extends RecyclerView.Adapter<CheckBoxAdapter.ViewHolder>{

        /**
         * Maps positions to true for checked rows; absent keys mean unchecked, and
         * onBindViewHolder restores checkbox state from it.
         */
        private Map<Integer,Boolean> map=new HashMap<>();
        private Context mContext;
        private List<ResolveInfo> mList;
        public CheckBoxAdapter(Context context, final List<ResolveInfo> list){
            this.mContext=context;
            mList=list;


            // Loads the cached WhiteListBean under the key "WhiteListBean" and marks every row
            // whose package is in its white list.
            RxCacheInstance.getInstance().getRxCache().load("WhiteListBean",WhiteListBean.class)
                    .map(new CacheResult.MapFunc<WhiteListBean>())
                    .subscribe(new Consumer<WhiteListBean>() {
                        @Override
                        public void accept(WhiteListBean bean) throws Exception {

                            // Each whitelisted package is compared with every entry, so a package
                            // listed under two launcher activities, say at positions 2 and 5,
                            // checks both and adds "2" and "5".
                            ArrayList<String> whiteList=bean.getWhiteList();
                            for(int s=0;s<whiteList.size();s++){
                                KLog.e(whiteList.get(s));
                                for(int i=0;i<list.size();i++){
                                    if(TextUtils.equals(whiteList.get(s),list.get(i).activityInfo.packageName)){
                                        // map is read only in onBindViewHolder, so this
                                        // preselection shows on rows bound after the callback
                                        // runs.
                                        map.put(i,true);
                                        // contains keeps a position from being added twice when
                                        // the white list repeats a package.
                                        if(!packageNameList.contains(String.valueOf(i))){
                                            packageNameList.add(String.valueOf(i));
                                        }
                                    }
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On a load error nothing is preselected, and the dialog works with an
                            // empty selection.
                            KLog.e(throwable);
                        }
                    });

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            LayoutInflater layoutInflater=LayoutInflater.from(mContext);
            // Inflated with attachToRoot false, as RecyclerView adds the row itself.
            View view=layoutInflater.inflate(R.layout.app_item,viewGroup,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            PackageManager pm=mContext.getPackageManager();
            String name=mList.get(position).loadLabel(pm).toString();
            Drawable appIcon=mList.get(position).loadIcon(pm);
            holder.mNameTextView.setText(name);
            holder.imageView.setImageDrawable(appIcon);

            // Tapping the icon or the name flips the checkbox, which then updates map and
            // packageNameList through the change listener below.
            holder.imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("item___image__click","click____________");
                    if(holder.checkBox.isChecked()){
                        holder.checkBox.setChecked(false);
                    }else{
                        holder.checkBox.setChecked(true);
                    }
                }
            });

            holder.mNameTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("item__text___click","click____________");
                    if(holder.checkBox.isChecked()){
                        holder.checkBox.setChecked(false);
                    }else{
                        holder.checkBox.setChecked(true);
                    }
                }
            });

            // The listener is replaced before setChecked runs below, so any change that call
            // triggers is recorded under this position, not the one the recycled holder had
            // before.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        map.put(position,true);
                        // rebinding a recycled row fires this again, so avoid duplicate entries
                        if(!packageNameList.contains(String.valueOf(position))){
                            packageNameList.add(String.valueOf(position));
                        }
                    }else{
                        map.remove(position);
                        // The String argument picks List.remove(Object), so the entry equal to
                        // this position is removed rather than the element at index position.
                        packageNameList.remove(String.valueOf(position));
                    }
                }
            });

            //用来初始化默认选择
            if(map!=null && map.containsKey(position)){
                holder.checkBox.setChecked(true);
            }else{
                holder.checkBox.setChecked(false);
            }

        }


        @Override
        public int getItemCount() {
            return mList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            TextView mNameTextView;
            ImageView imageView;
            CheckBox checkBox;

            public ViewHolder(View view){
                super(view);
                mNameTextView = (TextView)view.findViewById(R.id.tv_app_name);
                imageView = (ImageView)view.findViewById(R.id.iv_app_icon);
                checkBox = (CheckBox)view.findViewById(R.id.cb_white_list);
            }
        }

    }
}
