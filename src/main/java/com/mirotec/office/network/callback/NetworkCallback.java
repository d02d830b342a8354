/*
 * Declares the callback contract through which request results reach the UI. Every method takes an
 * int code and a String info first. Result methods add one payload: a single data object, a plain
 * String or a list. Failure methods stop at those two arguments. Several payload types arrive
 * through two methods with identical parameter types, a Loaded and an Updated variant, so a
 * receiver tells them apart only by which one is invoked. The interface holds no state and fixes
 * no call order. CommunicateActivity and CommunicateFragment give each method an empty body, so a
 * screen overrides only what it needs.
 */
package com.mirotec.office.network.callback;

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

import java.util.ArrayList;
import java.util.List;

/**
 * A concrete implementer must supply every method below. A method added here still compiles in the
 * two abstract base classes, but it breaks each concrete subclass that lacks it unless a stub is
 * also added to both bases. The organization callbacks take ArrayList rather than List, and an
 * override must match that parameter type exactly.
 */
public interface NetworkCallback {

    /**
     * Has the same two-argument shape as every failure method in this interface, so the method
     * that is called is the only thing telling a receiver which request failed.
     */
    void onGeneralFailure(int code, String info);
    /**
     * Delivers one FileData; no file-specific failure method is declared, unlike several of the
     * list callbacks further down.
     */
    void onFileLoaded(int code, String info, FileData infoData);

    // 发布公告
    void onAnnPublishLoaded(int code, String info, AnnPublishData infoData);

    // 公告详情
    void onAnnmentDetailLoaded(int code, String info, AnnmentDetailData infoData);

    // 申请详情
    void onApplyDetailLoaded(int code, String info, ApplyDetailData infoData);

    // 联系人
    void onContactsLoaded(int code, String info, ContactsInfo.Contacts contactsData);

    // 文档详情
    void onDocumentDetailLoaded(int code, String info, DocumentDetailData infoData);

    // 个人中心
    void onPersonalLoaded(int code, String info, PersonalData infoData);

    // 消息计数
    void onMsgCountLoaded(int code, String info, MsgCountData infoData);

    // 班级排行
    void onClassTopLoaded(int code, String info, ClassTopInfo.ClassTop classTopData);

    // 德育排行
    void onMoralEduTopLoaded(int code, String info, MoralEduTopInfo.MoralEduTop moralEduTopData);

    // 通知公告详情
    void onNoticeDetailLoaded(int code, String info, NoticeDetailData infoData);

    // 物品采购详情
    void onPurchaseDetailLoaded(int code, String info, PurchaseDetailData infoData);

    // 维修登记详情
    void onRepairDetailLoaded(int code, String info, RepairDetailData infoData);

    // 任务详情
    void onTaskDetailLoaded(int code, String info, TaskDetailData infoData);

    // 考勤详情
    void onWorkAttDetailLoaded(int code, String info, WorkAttDetailData infoData);

    /**
     * The only single-result callback whose payload is a bare String instead of a data object, so
     * the receiver gets the text exactly as passed.
     */
    void onTextLoaded(int code, String info, String infoData);

    // 机构列表
    void onOrganizationsLoaded(int code, String info, ArrayList<OrganizationData> organizationList);

    // 首页模块列表
    void onAppBoxesLoaded(int code, String info, List<AppBoxData> appBoxList);
    /**
     * Takes no payload and sits beside the notice detail methods; the notice list and notice read
     * callbacks further down have failure methods of their own.
     */
    void onNoticeFailure(int code, String info);
    /**
     * Same parameter types as onNoticeDetailLoaded, so an implementer can tell the two deliveries
     * apart only by which method runs.
     */
    void onNoticeDetailUpdated(int code, String info, NoticeDetailData infoData);

    // 机构列表
    void onOrganizationsUpdated(int code, String info, ArrayList<OrganizationData> organizationList);

    // 公告列表
    void onAnnouncementsLoaded(int code, String info, List<AnnouncementData> longAnnouncementList);

    void onMoralEduFailure(int code, String info);

    // 德育列表
    void onMoralEduListLoaded(int code, String info, List<MoralEduData> moralEduList);

    void onClassScoreFailure(int code, String info);
    /**
     * The list holds the nested type ClassScoreInfo.ClassScore rather than a top-level class, so
     * implementers refer to it through its outer class.
     */
    void onClassScoresLoaded(int code, String info, List<ClassScoreInfo.ClassScore> classScoreList);
    void onRepairFailure(int code, String info);

    // 维修列表
    void onRepairListLoaded(int code, String info, List<RepairData> repairList);
    void onApplyFailure(int code, String info);

    // 申请列表
    void onApplyListLoaded(int code, String info, List<ApplyData> applyList);
    void onPurchaseFailure(int code, String info);

    // 物品采购列表
    void onPurchaseListLoaded(int code, String info, List<PurchaseData> purchaseList);
    void onWorkAttendanceFailure(int code, String info);

    // 考勤列表
    void onWorkAttendanceListLoaded(int code, String info, List<WorkAttendanceData> workAttendanceList);

    // 消息列表
    void onMessageFailure(int code, String info);
    void onMessageListLoaded(int code, String info, List<MessageData> messageList);

    // 机构文件列表
    void onOrgFileFailure(int code, String info);
    void onOrgFileListLoaded(int code, String info, List<OrgFileData> orgFileList);

    // 文档列表
    void onDocumentFailure(int code, String info);
    void onDocumentListLoaded(int code, String info, List<DocumentData> documentList);
    void onTaskFailure(int code, String info);

    // 任务列表
    void onTaskListLoaded(int code, String info, List<TaskData> taskList);
    /**
     * A second task failure method with the same arguments as onTaskFailure; a receiver that
     * implements only one of them does nothing for failures sent through the other.
     */
    void onTaskListFailure(int code, String info);
    /**
     * Same List<TaskData> payload as onTaskListLoaded; which of the two is called is the only
     * distinction.
     */
    void onTaskListUpdated(int code, String info, List<TaskData> taskList);

    void onAnnTypeFailure(int code, String info);

    // 公告分类列表
    void onAnnTypesLoaded(int code, String info, List<AnnTypeData> annTypeList);
    void onApplyDayFailure(int code, String info);

    // 日期段列表
    void onApplyDaysLoaded(int code, String info, List<ApplyDayData> applyDayList);
    void onWorkAttTypeFailure(int code, String info);
    void onWorkAttTypesLoaded(int code, String info, List<WorkAttTypeData> workAttTypeList);
    /**
     * Asset levels and asset names each have their own failure method, so a screen loading both
     * lists handles the two failures independently.
     */
    void onAssetLevelFailure(int code, String info);
    void onAssetLevelsLoaded(int code, String info, List<AssetLevelData> levelList);
    void onAssetNameFailure(int code, String info);
    void onAssetNamesLoaded(int code, String info, List<AssetNameData> nameList);
    void onAuthorityFailure(int code, String info);

    // 权限列表
    void onAuthoritiesLoaded(int code, String info, List<AuthorityData> authorityList);
    void onDocumentReadFailure(int code, String info);

    // 文档审阅
    void onDocumentReadsLoaded(int code, String info, List<DocumentReadData> documentReadList);
    /**
     * Distinct from onDocumentReadFailure although the arguments match, so each must be handled on
     * its own.
     */
    void onDocumentReadListFailure(int code, String info);
    /**
     * Carries the same List<DocumentReadData> as onDocumentReadsLoaded.
     */
    void onDocumentReadListUpdated(int code, String info, List<DocumentReadData> documentReadList);
    void onNoticeListFailure(int code, String info);

    // 通知公告列表
    void onNoticeListLoaded(int code, String info, List<NoticeData> noticeList);
    /**
     * Kept apart from onNoticeListFailure, pairing with the Updated notice list callback below.
     */
    void onNoticeListUpdateFailure(int code, String info);
    void onNoticeListUpdated(int code, String info, List<NoticeData> noticeList);
    void onNoticeReadFailure(int code, String info);

    // 通知公告审阅
    void onNoticeReadsLoaded(int code, String info, List<NoticeReadData> noticeReadList);
    /**
     * Shares List<NoticeReadData> with onNoticeReadsLoaded, and no failure method of its own is
     * declared; onNoticeReadFailure is the only notice read failure here.
     */
    void onNoticeReadsUpdated(int code, String info, List<NoticeReadData> noticeReadList);
}
