/*
 * Mirrors CommunicateActivity for fragments. It joins BaseFragment with NetworkCallback and gives
 * every callback an empty body, so a concrete fragment overrides only the results it consumes.
 * Anything not overridden is received and discarded without effect, and calling super from an
 * override does nothing. A method added to NetworkCallback needs a stub here and in
 * CommunicateActivity, or every concrete subclass of the base lacking it stops compiling.
 */
package com.mirotec.office.ui;

import com.mirotec.office.BaseFragment;
import com.mirotec.office.framework.object.AssetLevelData;
import com.mirotec.office.framework.object.AssetNameData;
import com.mirotec.office.framework.object.FileData;
import com.mirotec.office.framework.object.OrganizationData;
import com.mirotec.office.framework.object.ann.AnnPublishData;
import com.mirotec.office.framework.object.ann.AnnTypeData;
import com.mirotec.office.framework.object.ann.AnnmentDetailData;
import com.mirotec.office.framework.object.ann.AnnouncementData;
import com.mirotec.office.framework.object.apply.ApplyData;
import com.mirotec.office.framework.object.apply.ApplyDetailData;
import com.mirotec.office.framework.object.contacts.ContactsInfo;
import com.mirotec.office.framework.object.document.DocumentData;
import com.mirotec.office.framework.object.document.DocumentDetailData;
import com.mirotec.office.framework.object.document.DocumentReadData;
import com.mirotec.office.framework.object.home.AppBoxData;
import com.mirotec.office.framework.object.home.AuthorityData;
import com.mirotec.office.framework.object.me.PersonalData;
import com.mirotec.office.framework.object.message.MessageData;
import com.mirotec.office.framework.object.message.MsgCountData;
import com.mirotec.office.framework.object.moraledu.ClassScoreInfo;
import com.mirotec.office.framework.object.moraledu.ClassTopInfo;
import com.mirotec.office.framework.object.moraledu.MoralEduData;
import com.mirotec.office.framework.object.moraledu.MoralEduTopInfo;
import com.mirotec.office.framework.object.notice.NoticeData;
import com.mirotec.office.framework.object.notice.NoticeDetailData;
import com.mirotec.office.framework.object.notice.NoticeReadData;
import com.mirotec.office.framework.object.orgfile.OrgFileData;
import com.mirotec.office.framework.object.purchase.PurchaseData;
import com.mirotec.office.framework.object.purchase.PurchaseDetailData;
import com.mirotec.office.framework.object.repair.RepairData;
import com.mirotec.office.framework.object.repair.RepairDetailData;
import com.mirotec.office.framework.object.task.TaskData;
import com.mirotec.office.framework.object.task.TaskDetailData;
import com.mirotec.office.framework.object.work.ApplyDayData;
import com.mirotec.office.framework.object.work.WorkAttDetailData;
import com.mirotec.office.framework.object.work.WorkAttTypeData;
import com.mirotec.office.framework.object.work.WorkAttendanceData;
import com.mirotec.office.network.callback.NetworkCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class CommunicateFragment extends BaseFragment implements NetworkCallback {

    /**
     * A separate default from the typed failure methods below; overriding only this one leaves
     * those failures ignored.
     */
    @Override
    public void onGeneralFailure(int code, String info) {
    }

    /**
     * A delivered FileData is dropped unless a subclass overrides this.
     */
    @Override
    public void onFileLoaded(int code, String info, FileData infoData) {
    }

    @Override
    public void onAnnPublishLoaded(int code, String info, AnnPublishData infoData) {
    }

    @Override
    public void onAnnmentDetailLoaded(int code, String info, AnnmentDetailData infoData) {
    }

    @Override
    public void onApplyDetailLoaded(int code, String info, ApplyDetailData infoData) {
    }

    /**
     * Takes the nested ContactsInfo.Contacts type; ignored by default.
     */
    @Override
    public void onContactsLoaded(int code, String info, ContactsInfo.Contacts contactsData) {
    }

    @Override
    public void onDocumentDetailLoaded(int code, String info, DocumentDetailData infoData) {
    }

    @Override
    public void onPersonalLoaded(int code, String info, PersonalData infoData) {
    }

    @Override
    public void onMsgCountLoaded(int code, String info, MsgCountData infoData) {
    }

    @Override
    public void onClassTopLoaded(int code, String info, ClassTopInfo.ClassTop classTopData) {
    }

    @Override
    public void onMoralEduTopLoaded(int code, String info, MoralEduTopInfo.MoralEduTop moralEduTopData) {
    }

    @Override
    public void onNoticeDetailLoaded(int code, String info, NoticeDetailData infoData) {
    }

    @Override
    public void onPurchaseDetailLoaded(int code, String info, PurchaseDetailData infoData) {
    }

    @Override
    public void onRepairDetailLoaded(int code, String info, RepairDetailData infoData) {
    }

    @Override
    public void onTaskDetailLoaded(int code, String info, TaskDetailData infoData) {
    }

    @Override
    public void onWorkAttDetailLoaded(int code, String info, WorkAttDetailData infoData) {
    }

    /**
     * The bare String payload is discarded here unless overridden.
     */
    @Override
    public void onTextLoaded(int code, String info, String infoData) {
    }

    @Override
    public void onOrganizationsLoaded(int code, String info, ArrayList<OrganizationData> organizationList) {
    }

    @Override
    public void onAppBoxesLoaded(int code, String info, List<AppBoxData> appBoxList) {
    }

    /**
     * Notice failures produce no reaction unless this is overridden.
     */
    @Override
    public void onNoticeFailure(int code, String info) {
    }

    /**
     * Has the same parameters as onNoticeDetailLoaded; a fragment handling refreshed details must
     * override this one separately.
     */
    @Override
    public void onNoticeDetailUpdated(int code, String info, NoticeDetailData infoData) {
    }

    /**
     * The ArrayList parameter rule from onOrganizationsLoaded applies here too.
     */
    @Override
    public void onOrganizationsUpdated(int code, String info, ArrayList<OrganizationData> organizationList) {
    }

    @Override
    public void onAnnouncementsLoaded(int code, String info, List<AnnouncementData> longAnnouncementList) {
    }

    @Override
    public void onMoralEduFailure(int code, String info) {
    }

    @Override
    public void onMoralEduListLoaded(int code, String info, List<MoralEduData> moralEduList) {
    }

    @Override
    public void onClassScoreFailure(int code, String info) {
    }

    /**
     * Empty despite the blank line in its body; class score lists are lost unless a subclass
     * overrides it.
     */
    @Override
    public void onClassScoresLoaded(int code, String info, List<ClassScoreInfo.ClassScore> classScoreList) {

    }

    @Override
    public void onRepairFailure(int code, String info) {
    }

    @Override
    public void onRepairListLoaded(int code, String info, List<RepairData> repairList) {
    }

    @Override
    public void onApplyFailure(int code, String info) {
    }

    @Override
    public void onApplyListLoaded(int code, String info, List<ApplyData> applyList) {
    }

    @Override
    public void onPurchaseFailure(int code, String info) {
    }

    @Override
    public void onPurchaseListLoaded(int code, String info, List<PurchaseData> purchaseList) {
    }

    @Override
    public void onWorkAttendanceFailure(int code, String info) {
    }

    @Override
    public void onWorkAttendanceListLoaded(int code, String info, List<WorkAttendanceData> workAttendanceList) {
    }

    @Override
    public void onMessageFailure(int code, String info) {
    }

    @Override
    public void onMessageListLoaded(int code, String info, List<MessageData> messageList) {
    }

    @Override
    public void onOrgFileFailure(int code, String info) {
    }

    @Override
    public void onOrgFileListLoaded(int code, String info, List<OrgFileData> orgFileList) {
    }

    @Override
    public void onDocumentFailure(int code, String info) {
    }

    @Override
    public void onDocumentListLoaded(int code, String info, List<DocumentData> documentList) {
    }

    /**
     * Distinct from onTaskListFailure, so a fragment overriding only one of them misses failures
     * sent through the other.
     */
    @Override
    public void onTaskFailure(int code, String info) {
    }

    @Override
    public void onTaskListLoaded(int code, String info, List<TaskData> taskList) {
    }

    @Override
    public void onTaskListFailure(int code, String info) {
    }

    /**
     * Task lists delivered as updates arrive here, not in onTaskListLoaded.
     */
    @Override
    public void onTaskListUpdated(int code, String info, List<TaskData> taskList) {
    }

    @Override
    public void onAnnTypeFailure(int code, String info) {
    }

    @Override
    public void onAnnTypesLoaded(int code, String info, List<AnnTypeData> annTypeList) {
    }

    @Override
    public void onApplyDayFailure(int code, String info) {
    }

    @Override
    public void onApplyDaysLoaded(int code, String info, List<ApplyDayData> applyDayList) {
    }

    @Override
    public void onWorkAttTypeFailure(int code, String info) {
    }

    @Override
    public void onWorkAttTypesLoaded(int code, String info, List<WorkAttTypeData> workAttTypeList) {
    }

    @Override
    public void onAssetLevelFailure(int code, String info) {
    }

    @Override
    public void onAssetLevelsLoaded(int code, String info, List<AssetLevelData> levelList) {
    }

    @Override
    public void onAssetNameFailure(int code, String info) {
    }

    @Override
    public void onAssetNamesLoaded(int code, String info, List<AssetNameData> nameList) {
    }

    @Override
    public void onAuthorityFailure(int code, String info) {
    }

    @Override
    public void onAuthoritiesLoaded(int code, String info, List<AuthorityData> authorityList) {
    }

    @Override
    public void onDocumentReadFailure(int code, String info) {
    }

    @Override
    public void onDocumentReadsLoaded(int code, String info, List<DocumentReadData> documentReadList) {
    }

    /**
     * Separate from onDocumentReadFailure; each needs its own override to surface its failures.
     */
    @Override
    public void onDocumentReadListFailure(int code, String info) {
    }

    /**
     * Refreshed document read lists arrive through this method, independent of
     * onDocumentReadsLoaded.
     */
    @Override
    public void onDocumentReadListUpdated(int code, String info, List<DocumentReadData> documentReadList) {
    }

    @Override
    public void onNoticeListFailure(int code, String info) {
    }

    @Override
    public void onNoticeListLoaded(int code, String info, List<NoticeData> noticeList) {
    }

    /**
     * Updated notice list failures come here rather than to onNoticeListFailure.
     */
    @Override
    public void onNoticeListUpdateFailure(int code, String info) {
    }

    /**
     * An updated notice list is dropped unless this is overridden in addition to
     * onNoticeListLoaded.
     */
    @Override
    public void onNoticeListUpdated(int code, String info, List<NoticeData> noticeList) {
    }

    @Override
    public void onNoticeReadFailure(int code, String info) {
    }

    @Override
    public void onNoticeReadsLoaded(int code, String info, List<NoticeReadData> noticeReadList) {
    }

    /**
     * The interface declares no failure method paired with this one; onNoticeReadFailure is the
     * only notice read failure default.
     */
    @Override
    public void onNoticeReadsUpdated(int code, String info, List<NoticeReadData> noticeReadList) {
    }
}
