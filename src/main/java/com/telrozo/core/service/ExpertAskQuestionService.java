/*
 * Submits a user's question to the expert service as a form POST on a worker thread and reports
 * the outcome on the default EventBus. The five form fields come from intent extras, and the JSON
 * reply decides between the submit and failed events.
 */
package com.telrozo.core.service;

import android.app.IntentService;
import android.content.Intent;

import com.telrozo.core.event.ExpertAskQuestionFailedEvent;
import com.telrozo.core.event.ExpertAskQuestionSubmitEvent;

import de.greenrobot.event.EventBus;

import english.premier.live.uk.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.map.ObjectMapper;

import timber.log.Timber;

public class ExpertAskQuestionService extends IntentService {

    public ExpertAskQuestionService() {
        super(ExpertAskQuestionService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {

            HttpClient httpclient = new DefaultHttpClient();
            // The endpoint is base URL + "generate/m/asktheexpert/1/question_post.php".
            HttpPost httppost = new HttpPost(getResources().getString(R.string.base_url_string)
                    + "generate/" + "m" + "/asktheexpert/1/question_post.php");


            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            nvps.add(new BasicNameValuePair("name", intent.getStringExtra("expert_name")));
            nvps.add(new BasicNameValuePair("email", intent.getStringExtra("expert_email")));
            nvps.add(new BasicNameValuePair("location", intent.getStringExtra("expert_location")));
            nvps.add(new BasicNameValuePair("question", intent.getStringExtra("expert_question")));
            nvps.add(new BasicNameValuePair("expertID", intent.getStringExtra("expert_id")));

            // Extras are sent form-encoded under the server's field names, e.g. the "expert_email"
            // extra as "email".
            httppost.setEntity(new UrlEncodedFormEntity(nvps));
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            InputStream is = entity.getContent();
            ObjectMapper objectMapper = new ObjectMapper();

            // Jackson parses the reply into a map, where a JSON integer comes back as an Integer.
            Map<String, Object> poResponseMap = objectMapper.readValue(is, HashMap.class);

            Integer resultCode = null;
            if (poResponseMap != null) {
                // if the result object is there, get the code
                resultCode = (Integer) poResponseMap.get("result");
            }
            // Success needs "result" to equal 1; a missing result or another number gives the
            // failed event, and a non-integer result throws on the cast and is caught below.
            EventBus.getDefault().post(resultCode != null && resultCode == 1 ? new ExpertAskQuestionSubmitEvent() :  new ExpertAskQuestionFailedEvent());
        } catch (Exception e) {
            Timber.e("Can't submit expert question", e);
            EventBus.getDefault().post(new ExpertAskQuestionFailedEvent());
        }
    }
}
