/*
 * Gives activities a do-nothing implementation of every NetworkCallback method, so a concrete
 * screen extends this class and overrides only the callbacks for the requests it makes. Each body
 * is empty, so a result or failure reaching a subclass that did not override the matching method
 * has no effect. Calling super from an override likewise does nothing. The class holds no fields
 * and imposes no call order; it only joins BaseActivity with the callback contract.
 */
package com.mirotec.office.ui;

import com.mirotec.office.BaseActivity;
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

public abstract class CommunicateActivity extends BaseActivity implements NetworkCallback {

    /**
     * Overriding only this method does not catch failures delivered through the typed failure
     * methods below, since each is a separate empty default.
     */
    @Override
    public void onGeneralFailure(int code, String info) {
    }

    /**
     * A delivered FileData is discarded unless a subclass overrides this.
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
     * Receives the nested ContactsInfo.Contacts type; the default ignores it.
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
     * The raw String payload is dropped here; a subclass that requests text must override this to
     * see it.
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
     * Notice failures are silently ignored by default; a screen showing notice details overrides
     * this alongside the detail callbacks.
     */
    @Override
    public void onNoticeFailure(int code, String info) {
    }

    /**
     * Separate from onNoticeDetailLoaded with the same parameters, so a screen that handles both
     * the first load and a refresh must override both.
     */
    @Override
    public void onNoticeDetailUpdated(int code, String info, NoticeDetailData infoData) {
    }

    /**
     * Same parameter types as onOrganizationsLoaded; the ArrayList rule above applies here too.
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
     * Empty like the rest despite the blank line in its body; a screen listing class scores must
     * override it or the list is lost.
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
     * onTaskFailure and onTaskListFailure are distinct defaults, so overriding one leaves failures
     * sent through the other unhandled.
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
     * The Updated task list arrives here, not in onTaskListLoaded, so it is ignored unless
     * overridden separately.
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
     * Separate from onDocumentReadFailure; both must be overridden to react to every document read
     * failure.
     */
    @Override
    public void onDocumentReadListFailure(int code, String info) {
    }

    /**
     * Refreshed document read lists come through this method rather than onDocumentReadsLoaded.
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
     * The failure for an updated notice list lands here, not in onNoticeListFailure.
     */
    @Override
    public void onNoticeListUpdateFailure(int code, String info) {
    }

    /**
     * Updated notice lists are dropped unless this is overridden as well as onNoticeListLoaded.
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
     * No failure method pairs with this one; onNoticeReadFailure is the only notice read failure
     * default.
     */
    @Override
    public void onNoticeReadsUpdated(int code, String info, List<NoticeReadData> noticeReadList) {
    }
}
