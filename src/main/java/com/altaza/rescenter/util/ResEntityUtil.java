/*
 * Converts resource entities to and from dom4j XML elements and checks their file lists.
 * element2Entity reads the scalar child elements and passes the fileRes children to
 * setResEntityFiles, which Base64-decodes each file. entity2Element writes the same element names
 * back with Base64 content, so the two methods produce and consume the same shape. The validators
 * throw ResourceRuntimeException with StatusCode texts, and validateFileType needs MimeFactory to
 * be initialized first.
 */
package com.altaza.rescenter.util;

import com.altaza.base.util.Timestamp;
import com.altaza.rescenter.Entity.FileRes;
import com.altaza.rescenter.Entity.ResEntity;
import com.altaza.rescenter.base.IResEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResEntityUtil {

	static final Logger logger = LoggerFactory.getLogger(ResEntityUtil.class);

	private static final Base64 base64 = new Base64();

	/**
	 * 从DOM节点信息获得资源对象
	 * 
	 * @param eRoot
	 *            DOM节点信息
	 * @return 资源对象
	 */
	public static IResEntity element2Entity(Element eRoot) {
		// Each child element is optional and, when absent, the entity keeps its default; clientId
		// and overTime must be numeric, or parsing throws NumberFormatException.
		IResEntity resEntity = new ResEntity();
		if (null != eRoot.elementText("srcId")) {
			resEntity.setNid(eRoot.elementText("srcId"));
		}
		if (null != eRoot.elementText("clientId")) {
			resEntity.getCore().setClientID(
					Short.parseShort(eRoot.elementText("clientId")));
		}
		if (null != eRoot.elementText("clientResourceId")) {
			resEntity.getCore().setClientResourceID(
					eRoot.elementText("clientResourceId"));
		}
		if(null!=eRoot.elementText("overTime"))
			resEntity.getCore().setTimestamp(Integer.parseInt(eRoot.elementText("overTime")));
		// The creation time is always the time of receipt and is never read from the XML.
		resEntity.getCore().setCreateTime(Timestamp.nowLxt());
		setResEntityFiles(resEntity, eRoot.elements("fileRes"));
		if(logger.isInfoEnabled()){
			logger.info("接收到资源对象文件数量："+eRoot.elements("fileRes").size());
		}
		return resEntity;

	}

	/**
	 * 设置资源对象文件列表信息
	 * 
	 * @param resEntity
	 *            资源对象
	 * @param eFileMsgList
	 *            DOM节点信息
	 */
	public static void setResEntityFiles(IResEntity resEntity,
			List<Element> eFileMsgList) {
		int fileCount = 0;
		// The files keep the order of the fileRes elements.
		List<FileRes> resList = new ArrayList<FileRes>();
		for (Element element : eFileMsgList) {
			FileRes fileRes = new FileRes();
			fileRes.setName(element.elementText("fileName"));
			fileRes.setContent(base64.decode(element.elementText("fileContent")));
			resList.add(fileRes);
			fileCount++;
		}
		// A failure to store the list is only logged, so the file count below is still set.
		try {
			resEntity.getData().setResourceList(resList);
		} catch (Exception e) {
			if (logger.isErrorEnabled()) {
				logger.error("设置资源对象到ResCore异常，{}", e);
			}
		}
		// fileCount equals the number of fileRes elements and is stored as a short.
		resEntity.getCore().setMessageFileSize((short) fileCount);
	}

	/**
	 * 将资源对象写入DOM节点，文件内容以Base64编码
	 * 
	 * @param resource
	 *            源单资源对象
	 * @param eRoot
	 *            DOM节点信息
	 */
	public static void entity2Element(IResEntity resource, Element eRoot) {
		// A null resource leaves eRoot untouched.
		if (null == resource) {
			return;
		}
		// srcId is written only when it is non-empty, while the other scalar fields are always
		// written.
		if (null != resource.getNid() && !"".equals(resource.getNid())) {
			Element eSrcid = eRoot.addElement("srcId");
			eSrcid.addText(resource.getNid());
		}
		Element eClientResourceId = eRoot.addElement("clientResourceId");
		eClientResourceId.addText(resource.getCore().getClientResourceID());
		Element eClientId = eRoot.addElement("clientId");
		eClientId.addText("" + resource.getCore().getClientID());
		Element eOverTime = eRoot.addElement("overTime");
		eOverTime.addText("" + resource.getCore().getTimestamp());
		List<FileRes> fileMsgList = resource.getData().getResourceList();
		for (FileRes fileRes : fileMsgList) {
			Element eFileMsg = eRoot.addElement("fileRes");
			Element eFileName = eFileMsg.addElement("fileName");
			eFileName.addText(fileRes.getName());
			Element fileContent = eFileMsg.addElement("fileContent");
			fileContent.addText(Base64.encodeBase64String(fileRes.getContent()));
		}
		// 设置命名空间信息
		Namespace namespace = new Namespace("",
				"http://www.example.org/resource-center");
		// Declares an unprefixed default namespace on eRoot once all children have been added.
		eRoot.add(namespace);
	}

	/**
	 * 文件大小校验：文件列表或任一文件内容为空时报文件为空，总大小超过限制时报长度超限
	 * 
	 * @param entity
	 *            资源实体
	 * @param resourceSize
	 *            允许的最大总字节数
	 * @throws ResourceRuntimeException
	 */
	public static void validateMmsResourceSize(IResEntity entity,Long resourceSize)
			throws ResourceRuntimeException {
		// Reads the resourceList field directly rather than through getResourceList.
		List<FileRes> fileMsgList = entity.getData().resourceList;
		// 如果文件不存在。
		if (null == fileMsgList || fileMsgList.size() == 0) {
			throw new ResourceRuntimeException(
					StatusCode.ERROR_NORMAL_FILEISNULL,
					StatusCode.getErrorText(StatusCode.ERROR_NORMAL_FILEISNULL));
		}
		// Empty files are rejected inside the loop, before the total is compared, so an empty file
		// reports FILEISNULL even when the total would also be too large.
		long totalSize = 0;
		for (FileRes fileRes : fileMsgList) {
			byte[] content = fileRes.getContent();
			// 文件上传是空就返回错误
			if (content == null || content.length == 0) {
				throw new ResourceRuntimeException(
						StatusCode.ERROR_NORMAL_FILEISNULL,
						StatusCode
								.getErrorText(StatusCode.ERROR_NORMAL_FILEISNULL));
			}
			totalSize += content.length;
		}
		// resourceSize is unboxed here, so a null limit throws NullPointerException. For example,
		// files of 60000 and 50000 bytes against a limit of 102400 total 110000 and fail.
		if (totalSize > resourceSize) {
			throw new ResourceRuntimeException(
					StatusCode.ERROR_NORMAL_FILELENGTHTOOLONG,
					StatusCode.getErrorText(StatusCode.ERROR_NORMAL_FILELENGTHTOOLONG));
		}
	}   

	/**
	 * 验证文件类型（按文件名后缀）
	 * 
	 * @param resourceList
	 *            文件列表
	 * @throws ResourceRuntimeException
	 */
	public static void validateFileType(List<FileRes> resourceList)
			throws ResourceRuntimeException {
		if (null == resourceList || resourceList.size() == 0) {// 给出简单的验证
			throw new ResourceRuntimeException(
					StatusCode.ERROR_NORMAL_FILEISNULL,
					StatusCode.getErrorText(StatusCode.ERROR_NORMAL_FILEISNULL));
		}
		for (FileRes fileRes : resourceList) {
			String fileName = fileRes.getName();
			// The endsWith test is true only for an empty name; names with no dot are rejected as
			// well.
			if (null == fileName || "".endsWith(fileName)
					|| -1 == fileName.indexOf(".")) {
				throw new ResourceRuntimeException(StatusCode.ERROR_NORMAL_RESOURCEFORMAT, StatusCode.getErrorText(StatusCode.ERROR_NORMAL_RESOURCEFORMAT));
			}
			// The suffix starts after the last dot, so "a.tar.gz" checks "gz".
			String suffix = fileName
					.substring(fileName.lastIndexOf(".") + 1);
			// A name ending in a dot yields an empty suffix, which is passed to isHasExt
			// unchanged.
			if (!MimeFactory.getMime().isHasExt(suffix)) {
				throw new ResourceRuntimeException(StatusCode.ERROR_NORMAL_RESOURCEFORMAT, StatusCode.getErrorText(StatusCode.ERROR_NORMAL_RESOURCEFORMAT));
			}
		}
	}


}
