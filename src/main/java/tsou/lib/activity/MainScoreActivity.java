/*
 * Shows the signed-in user's score. The query is built from AppShareData.userId, and GetScore
 * fetches the user record in the background, parses it with Gson and hands an AsyncResult to
 * onPostExecute, which writes the score or shows a toast. With no stored user id no request is
 * made and the text view keeps its layout content.
 */
package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import luki.base.AppException;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.UserInfoBean;
import tsou.lib.util.HelpClass;

/**
 * 我的积分页面
 */
public class MainScoreActivity extends TsouProtocolActivity implements View.OnClickListener {

    private TextView scoreTv;
    /**
     * Raw reply of the user request, written on the background thread.
     */
    private String returnString;
    /**
     * Holds the query string; it is built before the task starts and is read by doInBackground.
     */
    private StringBuilder sBuilder;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_score);
        initView();
    }

    private void initView(){
        scoreTv = (TextView) findViewById(R.id.my_score_tv);
        mMainTitleView.setText("我的积分");
        mMainLeftView.setVisibility(View.VISIBLE);
        getScore();
    }
    
    private void getScore(){
        String idString = AppShareData.userId;
        // An empty or missing user id skips the request.
        if(!HelpClass.isEmpty(idString)){
            sBuilder = new StringBuilder();
            sBuilder.append("&id=");
            sBuilder.append(idString);
            new GetScore().execute();
        }
    }
    
    public class GetScore extends
            AsyncTask<Integer, Void, AsyncResult<UserInfoBean>> {
        @Override
        @SuppressLint("NewApi")
        protected AsyncResult<UserInfoBean> doInBackground(
                Integer... params) {
            AsyncResult<UserInfoBean> result = new AsyncResult<UserInfoBean>();
            try {
                // For user id 42 the request is "User_Json?&id=42", because the builder already
                // starts with "&id=".
                returnString = mProtocol.getJsonData("User_Json?" + sBuilder);
                // An empty body or "[]" counts as failure. If the request throws, the result type
                // stays unset.
                if (returnString.isEmpty() || returnString.equals("[]")) {
                    result.type = AsyncResult.ResultType.FAILED;
                } else {
                    Type listType = new TypeToken<UserInfoBean>(){}.getType();
                    Gson gson = new Gson();
                    // The reply is parsed as a single user object, not a list.
                    result.t = gson.<UserInfoBean> fromJson(returnString, listType);
                    result.type = AsyncResult.ResultType.SUCCESS;
                }
            } catch (AppException e) {
                e.printStackTrace();
            }
            return result;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(AsyncResult<UserInfoBean> result) {
            // A request that threw shows the network message. A FAILED result is reported as the
            // user being logged out. A score of 120 shows as ": 120分".
            if (result.type == AsyncResult.ResultType.SUCCESS) {
                UserInfoBean userInfoBean = result.t;
                scoreTv.setText(": "+userInfoBean.getScore()+"分");
            } else if (result.type == null) {
                mToastShow.show();
            } else {
                mToastShow.show("用户已登出");
            }
        }
    }

    @Override
    public void onClick(View v) {
        
    }

}
