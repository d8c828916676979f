/*
 * Shows the user's comments in a pull-to-load list, opens the item a comment belongs to on tap,
 * and deletes a comment after a long press and a confirmation. setListData submits
 * CollectListTask, which parses one JSON page with Gson into the shared list and posts a message
 * to mHandler; the handler then refreshes the adapter on the main thread and closes the loading
 * dialog. A tap runs the lookups getChidId, getTypeId or getNeedsUserId on a background thread,
 * and skip opens the detail screen only once the flags those lookups set are true. A delete goes
 * through Fav_DelTask, whose reply code and row index reach mHandler through the shared fields
 * deleteCode and item.
 */
package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import luki.base.AppException;

import org.json.JSONException;
import org.json.JSONObject;

import tsou.lib.R;
import tsou.lib.adapter.MyCommentsAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.MyCommentsBean;
import tsou.lib.config.TypeConstant;
import tsou.lib.task.Task;
import tsou.lib.task.TaskManager;
import tsou.lib.util.Skip;
import tsou.lib.util.Utils;
import tsou.widget.XListView;

/**
 * 我的评论
 * 
 */
public class MainCommentActivity extends TsouProtocolActivity implements XListView.IXListViewListener , AdapterView.OnItemClickListener , AdapterView.OnItemLongClickListener , View.OnClickListener{
    
    /**
     * Shared by the list load, the detail lookups and the delete request. The list load reads it
     * when it runs; the delete request keeps the one it was submitted with.
     */
    private String httpUrl;
    private XListView mXListView;
    /**
     * Company record filled by getChidId and passed as the bean when a company detail screen is
     * opened.
     */
    private ImageListBean imagebean;
    /**
     * Ids parsed by the lookups. They keep their values between taps, so only the flags show
     * whether the current tap has set them.
     */
    private String chid,typeId,userId;
    /**
     * Raw reply of the delete request. The handler reads "0" as failure and "1" as success; any
     * other reply changes nothing.
     */
    private String deleteCode;
    /**
     * Cleared on each tap, and set to true by the lookups below once the matching id has been
     * parsed. Detail navigation waits on them.
     */
    private boolean getTypeId,getchid,getUserId;
    boolean isRefresh=true;
    boolean isFirstRun=true;
    private MyCommentsAdapter mAdapter = null;
    private List<MyCommentsBean> list = new ArrayList<MyCommentsBean>();
    /**
     * Row index of the latest delete request; -100 means none has been submitted, and the handler
     * then removes no row.
     */
    private int item = -100;
    /**
     * True while a list load is in flight, so onLoadMore ignores further scrolls; every handler
     * message clears it.
     */
    private boolean ifFinish = false;
    
    /**
     * Codes posted to mHandler; the no-data code 1000 is used as a literal.
     */
    public static final int NEWSLISTBEAN_DATA_END = 1001;
    public static final int DELETE_DATA_END = 1003;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_collection);
        initView();
        setListData();
    }
    
    /**
     * Without a connection only a toast is shown and no load starts. The page number is appended
     * later by the task, from the adapter.
     */
    public void setListData() {
        if (Utils.isConnect(mContext)) {
                Utils.onCreateDialog(MainCommentActivity.this);
            httpUrl = mServersPort.List("comment", "", "0", "");
            // Set before the submit so that a second scroll to the end does not queue a duplicate
            // load before the reply arrives.
            ifFinish = true;
            TaskManager.getInstance().submit(new CollectListTask(Task.TASK_PRIORITY_HEIGHT));
        } else {
            mToastShow.show();
        }
    }
    
    @SuppressLint("NewApi")
    private void initView() {
        // The back arrow is shown only when the opening intent carries an "Extra" string.
        String flag = getIntent().getStringExtra("Extra");
        if (flag != null) {
            mMainLeftView.setVisibility(View.VISIBLE);
        } else {
            mMainLeftView.setVisibility(View.GONE);
        }
        mMainTitleView.setText(R.string.my_comment);
        mXListView = (XListView)findViewById(R.id.xListView);
        mXListView.setOnItemLongClickListener(this);
        mXListView.setPullLoadEnable(true);
        mXListView.setOnItemClickListener(this);
        mXListView.setXListViewListener(this);
        // The list of rows that taps and long presses index into is the adapter's own list, not
        // the field list.
        mAdapter = new MyCommentsAdapter(getBaseContext());
        mXListView.setAdapter(mAdapter);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyCommentsBean bean=mAdapter.getList().get(position);
        String type = mAdapter.getList().get(position).getType();
        String getId = bean.getLinkid();
        // The lookups ask the server, so they run in the background while the dialog holds the list.
        Utils.onCreateDialog(MainCommentActivity.this);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Cleared at the start of each tap so that a success left over from an earlier tap
                // cannot let navigation go ahead with stale ids.
                getchid = getTypeId = getUserId = false;
                // These types need two lookups: for a news comment, the news record gives chid,
                // the channel record for that chid gives typeid, and only then is the detail
                // opened.
                if (type.equals("company") || type.equals("news") || type.equals("image")) {
                    getChidId(getId, type);
                    if (getchid) {
                        getTypeId(chid);
                    }
                    if (getTypeId) {
                        // A company detail is opened with chid as its id and the parsed company
                        // record. News and image details keep the link id and pass the comment
                        // bean.
                        if (type.equals("company")) {//类型为商家
                            skip(chid,type,typeId,imagebean,bean.getUid());
                        } else {//类型为资讯、生活资讯
                            skip(getId,type,typeId,bean,bean.getUid());
                        }
                    }
                } else if(type.equals("needs")){
                    getNeedsUserId(getId);
                    if(getUserId){
                        skip(getId,type,"",bean,userId);
                    }
                }else{//其他类型的详情
                    skip(getId,type,"",bean,bean.getUid());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Runs whether or not a detail screen was opened, so a failed lookup still closes
                // the dialog.
                Utils.onfinishDialog();
            }
        }.execute();
    }
    
    /**
     * Calls the server synchronously, which is why onItemClick calls it from a background thread.
     * It writes chid, imagebean and getchid. Offline, an empty reply or "[]" leaves getchid false.
     * So does a reply missing any field, because getString throws and the catch swallows it. Types
     * other than company, news and image do nothing.
     */
    public void getChidId(String infoId,String type){
        if (Utils.isConnect(mContext)) {
            if(type.equals("company")){//商家
                httpUrl = mServersPort.Company_Json(infoId);
                try {
                String newsListString = mProtocol.getJsonData(httpUrl);
                if (newsListString != null && !newsListString.equals("") && !newsListString.equals("[]")) {
                    try {
                        imagebean=new ImageListBean();
                        JSONObject object=new JSONObject(newsListString);
                        // chid is written before the other fields are read, so a reply that fails
                        // on a later field still changes chid but leaves getchid false.
                        chid=object.getString("chid");
                        imagebean.setAddress(object.getString("address"));
                        imagebean.setChid(object.getString("chid"));
                        imagebean.setChid1(object.getString("chid1"));
                        imagebean.setCid(object.getString("cid"));
                        imagebean.setClick(object.getString("click"));
                        imagebean.setContent(object.getString("content"));
                        imagebean.setDes(object.getString("des"));
                        imagebean.setId(object.getString("id"));
                        imagebean.setLogo(object.getString("logo"));
                        imagebean.setMaplat(object.getString("maplat"));
                        imagebean.setMaplng(object.getString("maplng"));
                        imagebean.setRegtime(object.getString("regtime"));
                        imagebean.setScore(object.getString("score"));
                        imagebean.setSort(object.getString("sort"));
                        imagebean.setTel(object.getString("tel"));
                        imagebean.setTitle(object.getString("title"));
                        // Reached only after every field above has parsed.
                        getchid=true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                } catch (AppException e) {
                    e.printStackTrace();
                }
            }else if(type.equals("news")||type.equals("image")){//资讯、生活资讯
                httpUrl = mServersPort.News_Json(infoId);
                try {
                    String newsListString = mProtocol.getJsonData(httpUrl);
                    if (newsListString != null && !newsListString.equals("") && !newsListString.equals("[]")) {
                        try {
                            imagebean=new ImageListBean();
                            JSONObject object=new JSONObject(newsListString);
                            // For news and image, only chid is read from the record.
                            chid=object.getString("chid");
                            getchid=true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (AppException e) {
                    e.printStackTrace();
                }
            }
        }
        
    }
    
    /**
     * Reads the owner's "uid" from the needs record into userId and sets getUserId. It fails
     * quietly in the same cases as getChidId.
     */
    public void getNeedsUserId(String infoId){
        if (Utils.isConnect(mContext)) {
            httpUrl = mServersPort.Needs_Json(infoId);
            try {
                String newsListString = mProtocol.getJsonData(httpUrl);
                if (newsListString != null && !newsListString.equals("") && !newsListString.equals("[]")) {
                    try {
                        JSONObject object=new JSONObject(newsListString);
                        userId=object.getString("uid");
                        getUserId=true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    // Closes the dialog early on an empty reply; onPostExecute closes it again
                    // afterwards.
                    Utils.onfinishDialog();
                }
            } catch (AppException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Reads the channel's "typeid" for the given chid into typeId and sets getTypeId on success.
     */
    public void getTypeId(String chidId){
        if (Utils.isConnect(mContext)) {
            httpUrl = mServersPort.Channel_Json(chidId);
            try {
            String newsListString = mProtocol.getJsonData(httpUrl);
            if (newsListString != null && !newsListString.equals("") && !newsListString.equals("[]")) {
                try {
                    JSONObject object=new JSONObject(newsListString);
                    typeId=object.getString("typeid");
                    getTypeId=true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                Utils.onfinishDialog();
            }
            } catch (AppException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Picks the detail screen from the type string by comparing it with the TypeConstant values.
     * Each call is made on the constant, so a null type matches none of them and nothing opens.
     */
    private void skip(String mChid, String mType, String mTypeID, TsouBean bean,String uid){
        Skip skip = new Skip(mContext);
        if (TypeConstant.NEWS.equals(mType)) {
            skip.skipToNewsContentActivity(mChid, mType, mTypeID, "", bean);
        } else if (TypeConstant.NEEDS.equals(mType)) {
            skip.skipToNeedsContentActivity(mChid, mType, mTypeID, "", bean, null,uid);
        } else if (TypeConstant.COMPANY.equals(mType)) {
            skip.skipToCompanyContentActivity(mChid, mType, mTypeID, "", bean, null);
        } else if (TypeConstant.PRODUCT.equals(mType)) {
            skip.skipToProductContentActivity(mChid, mType, mTypeID, "", bean, null);
        } else if (TypeConstant.GROUP.equals(mType)) {
            skip.skipToGroupContentActivity(mChid, mType, mTypeID, "", bean, null);
        } else if (TypeConstant.SHOW.equals(mType)) {
            skip.skipToShowContentActivity(mChid, mType, mTypeID, "", bean, null);
        } else if (TypeConstant.IMAGE.equals(mType)) {
            skip.skipToImageContentActivity(mChid, mType, mTypeID, "", bean, null);
        } else if (TypeConstant.BLOG.equals(mType)) {
            skip.skipToBlogContentActivity(mChid, mType, mTypeID, "", bean, null);
        }
    }
    
    /**
     * Created as a field while the activity is built, so it runs on the main thread. Every message
     * clears ifFinish, closes the dialog and stops the load-more footer.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ifFinish = false;
            switch (msg.what) {
            case 1000:
                mToastShow.show(R.string.not_data);
                break;
            case NEWSLISTBEAN_DATA_END:
                mAdapter.refresh(list);
                break;
            case DELETE_DATA_END:
                // deleteCode is always assigned before DELETE_DATA_END is sent, because the
                // failure path sets it to "0".
                if (deleteCode.equals("0")) {
                    mToastShow.show(R.string.delete_error);
                } else if(deleteCode.equals("1")) {
                    if(item != -100){
                        // Removes by the stored index from the adapter's list. Removing by index
                        // rather than by bean means a row shift between the request and the reply
                        // removes whichever row is now at that index.
                        mAdapter.getList().remove(item);
                        mAdapter.notifyDataSetChanged();
                    }
                } 
                break;
            }
            Utils.onfinishDialog();
            mXListView.stopLoadMore();
        }
    };
    
    /**
     * Fetches one page from httpUrl followed by the adapter's page index, and reports through
     * mHandler.
     */
    class CollectListTask extends Task {
        public CollectListTask(int priority) {
            super(priority);
        }
        
        @Override
        protected void doTask() {
            try {
                String newsListString = mProtocol.getJsonData(httpUrl + mAdapter.getPageIndex());
                if (newsListString != null && !newsListString.equals("") && !newsListString.equals("[]")) {
                    Type listType = new TypeToken<ArrayList<MyCommentsBean>>(){}.getType();
                    Gson gson = new Gson();
                    // The shared list holds only the latest page; what refresh does with it is
                    // decided by the adapter.
                    list.clear();
                    list.addAll(gson.<ArrayList<MyCommentsBean>> fromJson(newsListString, listType));
                    mHandler.sendEmptyMessage(NEWSLISTBEAN_DATA_END);
                } else {
                    // An empty reply, "[]" or a request that throws all end in code 1000, which
                    // shows the no-data toast.
                    mHandler.sendEmptyMessage(1000);
                }
            } catch (AppException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(1000);
            }
        }
    }
    
    /**
     * Reads "chid" from whatever URL httpUrl holds when the task runs, and sets getchid on
     * success.
     */
    class ChidIdTask extends Task {
        public ChidIdTask(int priority) {
            super(priority);
        }
        
        @Override
        protected void doTask() {
            try {
                String newsListString = mProtocol.getJsonData(httpUrl);
                if (newsListString != null && !newsListString.equals("") && !newsListString.equals("[]")) {
                    try {
                        JSONObject object=new JSONObject(newsListString);
                        chid=object.getString("chid");
                        getchid=true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (AppException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Reads "typeid" from whatever URL httpUrl holds when the task runs, sets getTypeId on
     * success, and closes the dialog on an empty reply.
     */
    class TypeIdTask extends Task {
        public TypeIdTask(int priority) {
            super(priority);
        }
        
        @Override
        protected void doTask() {
            try {
                String newsListString = mProtocol.getJsonData(httpUrl);
                if (newsListString != null && !newsListString.equals("") && !newsListString.equals("[]")) {
                    try {
                        JSONObject object=new JSONObject(newsListString);
                        typeId=object.getString("typeid");
                        getTypeId=true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    Utils.onfinishDialog();
                }
            } catch (AppException e) {
                e.printStackTrace();
            }
        }
    }
    
    class Fav_DelTask extends Task {
        private String url = httpUrl;
        public Fav_DelTask(int priority,int position) {
            super(priority);
            // item is shared, so if two deletes are pending the handler works with the index of
            // the task constructed last.
            item = position;
        }
        
        @Override
        protected void doTask() {
            try {
                // The reply is stored unparsed and compared as text by the handler. A request that
                // throws is mapped to "0", which shows the delete error.
                deleteCode = mProtocol.getJsonData(url);
                mHandler.sendEmptyMessage(DELETE_DATA_END);
            } catch (AppException e) {
                e.printStackTrace();
                deleteCode = "0";
                mHandler.sendEmptyMessage(DELETE_DATA_END);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Loads only when no earlier load is still in flight.
        if(ifFinish == false) {
            setListData();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,final int position, long id) {
        // Asks for confirmation before deleting; the neutral button only closes the dialog.
        AlertDialog.Builder b = new AlertDialog.Builder(this)
            .setTitle("删除")
            .setMessage("是否删除当前数据？");
        b.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                if(Utils.isConnect(mContext)){
                    String id = mAdapter.getList().get(position).getId();
                    // Set just before the task is constructed, because the task copies httpUrl
                    // into its own field when it is created.
                    httpUrl = mServersPort.DisAll_Del(id, "");
                    TaskManager.getInstance().submit(new Fav_DelTask(Task.TASK_PRIORITY_HEIGHT,position));
                }else{
                    mToastShow.show();
                }
                dialog.cancel();
            }
        }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        }).show();
        // The long press is consumed, so the row's click does not follow it.
        return true;
    }

    @Override
    public void onClick(View v) {
        // The back arrow image finishes the activity.
        if (v.getId() == R.id.main_left_img) {//返回键
            finish();
        }
    }
}
