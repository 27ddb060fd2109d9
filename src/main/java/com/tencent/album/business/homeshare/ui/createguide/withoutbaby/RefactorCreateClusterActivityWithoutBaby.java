/*
 * Lets the user name and create a new cluster of the no-child type. A click shows a progress
 * indicator and asks ClusterCreator to create the cluster, passing this activity's callback
 * handler. When a result message arrives, handleMessage hides the progress indicator. On success
 * the ids are stored and the activity finishes with RESULT_OK. An empty name or a missing result
 * shows a toast and leaves the screen open.
 */
package com.tencent.album.business.homeshare.ui.createguide.withoutbaby;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.ui.createguide.BaseCreateClusterActivity;
import com.tencent.album.common.basecomponent.WeakCallbackHandler;
import com.tencent.album.common.photodataenums.QB_EM_CLUSTER_TYPE;
import com.tencent.album.component.datahelper.cluster.ClusterCreator;
import com.tencent.album.component.datahelper.cluster.CreateClusterResultEnum;
import com.tencent.album.component.model.cluster.ClusterData;

public class RefactorCreateClusterActivityWithoutBaby extends BaseCreateClusterActivity implements
  Handler.Callback,
  View.OnClickListener
{
  private Handler callbackHandler;
  private ClusterData clusterData;
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setCreateButton(getApplication().getString(R.string.done), this);
    // Built with this activity as its Handler.Callback; onClick hands it to createCluster, so it
    // must exist before the create button can be used.
    this.callbackHandler = new WeakCallbackHandler(this);
  }
  
  protected void onStart()
  {
    super.onStart();
  }
  
  public void onClick(View v)
  {
    // The progress indicator stays up until handleMessage runs, which dismisses it on every
    // result.
    showProgress();
    ClusterCreator.getInstance().createCluster(getClusterName(), this.callbackHandler, QB_EM_CLUSTER_TYPE.CT_NO_CHILD);
  }
  
  public boolean handleMessage(Message msg)
  {
    dismissProgress();
    // The empty-name case is decided by msg.what alone, before msg.obj is looked at.
    if (msg.what == CreateClusterResultEnum.EmptyName.getValue()) {
      Toast.makeText(getApplicationContext(), R.string.fail_input_cluster_name, Toast.LENGTH_LONG).show();
    }
    else if (msg.obj != null)
    {
      this.clusterData = ((ClusterData)msg.obj);
      if (this.clusterData == null)
      {
        Toast.makeText(getApplicationContext(), R.string.fail_create, Toast.LENGTH_LONG).show();
      }
      else
      {
        // Both ids are stored app-wide before RESULT_OK is set and the activity finishes.
        MainApplication.setAppClusterId(this.clusterData.getSafeCode());
        MainApplication.setClusterDigitalId(this.clusterData.getClusterId());
        setResult(RESULT_OK);
        finish();
      }
    }
    else
    {
      // Any other message with a null obj counts as a failed create.
      Toast.makeText(getApplicationContext(), R.string.fail_create, Toast.LENGTH_LONG).show();
    }
    return true;
  }
}
