package cn.com.veltara.bracelet.community.model;

/**
 * One item of the community list (api_patient/community/get). context is the column label; this
 * tab keeps the items labelled "病友分享".
 */
public class ShareBean extends CareForBean {
}
