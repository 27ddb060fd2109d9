/*
 * Holds the member data of the current cluster and calls updateMemberList on each listener after
 * every change. notifyListeners is public, so code that edits the object returned by getMemberData
 * can send the callback itself. The setters edit user info inside the stored data in place.
 */
package com.tencent.album.business.homeshare.manager;

import com.tencent.album.component.model.cluster.ClusterMemberData;
import com.tencent.album.component.model.cluster.UserInfoEx;

import java.util.ArrayList;

public class ClusterMemberManager {
    private ArrayList<MemberListListener> listeners;
    private ClusterMemberData memberData;

    static class InstanceHolder {
        static ClusterMemberManager instance = new ClusterMemberManager();
    }

    private ClusterMemberManager() {
        listeners = new ArrayList<>();
        memberData = new ClusterMemberData();
    }

    public static ClusterMemberManager getInstance() {
        return InstanceHolder.instance;
    }

    public void addListener(MemberListListener listener) {
        if(!listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeListener(MemberListListener listener) {
        if(listeners.contains(listener))
            listeners.remove(listener);
    }

    public void notifyListeners() {
        for (MemberListListener listener : listeners) {
            if (listener != null)
                listener.updateMemberList();
        }
    }

    /**
     * The data is stored unchecked; after a null here, setMemberRemark and setMemberAvatarId throw
     * NullPointerException.
     */
    public void setMemberData(ClusterMemberData data) {
        this.memberData = data;
        notifyListeners();
    }

    public ClusterMemberData getMemberData() {
        return memberData;
    }

    /**
     * Finds userInfo by equals and edits the first equal stored entry, which need not be the same
     * object; when it is absent nothing changes and no callback is sent.
     */
    public void setMemberRemark(UserInfoEx userInfo, String remark) {
        if (memberData.getUsers().contains(userInfo)) {
            int index = memberData.getUsers().indexOf(userInfo);
            memberData.getUsers().get(index).getUserinfo().setRemark(remark);
            notifyListeners();
        }
    }

    /**
     * Null or empty avatar ids are ignored; memIndex must lie within the user list, or get throws
     * IndexOutOfBoundsException.
     */
    public void setMemberAvatarId(int memIndex, String avatarId) {
        if (avatarId == null || avatarId.equals(""))
            return;
        memberData.getUsers().get(memIndex).getUserinfo().setAvatarId(avatarId);
        notifyListeners();
    }


    public interface MemberListListener {
        void updateMemberList();
    }
}
