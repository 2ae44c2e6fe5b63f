/*
 * Serves MMS resource entities from a local IResCenter store, falling back to a remote
 * IWsResCenter when the local lookup finds nothing and caching what the remote returns locally.
 * Storing runs validateMmsResource first, which fills a default expiry and checks file types and
 * size. It then optionally pushes the entity to the remote center to get its id, and finally adds
 * it to the local store. Both stores are injected through setters and must be set before use. The
 * remote one may stay null, in which case lookups and syncs stay local. A missing entity after
 * both lookups ends in a ResourceRuntimeException with the not-exist status code.
 */
package com.altaza.rescenter;

import com.altaza.base.util.Timestamp;
import com.altaza.rescenter.Entity.FileRes;
import com.altaza.rescenter.base.IResCenter;
import com.altaza.rescenter.base.IResEntity;
import com.altaza.rescenter.util.ResEntityUtil;
import com.altaza.rescenter.util.ResourceRuntimeException;
import com.altaza.rescenter.util.StatusCode;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommonResourceCenter implements ICommonResourceCenter {
    private static Logger logger = LoggerFactory.getLogger(CommonResourceCenter.class);
    private IResCenter localResourceCenter;
    private IWsResCenter wsResCenter;
    /**
     * Default size limit, used when putMms gets null or 0 and when validateMmsResource gets 0;
     * setFileSizeLimit replaces it.
     */
    private Long fileSizeLimit = 102400L;

    /**
     * 从本地资源中心中获取彩信内容，如果不存在则从远程资源中心获取并存入本地资源中心
     *
     * @param resourceId 资源中心资源存放的key值
     * @return 彩信内容接口
     * @throws ResourceRuntimeException 当获取彩信内容失败时抛出此异常
     */
    @Override
    public synchronized IResEntity getMms(String resourceId) throws ResourceRuntimeException {
        // Set when the locally found entity lists a file with a smil extension; it can only become
        // true when resEntity is non-null, so the remote branch below runs only when the local
        // lookup returned nothing.
        boolean fileMsg = false;
        IResEntity resEntity = null;

        //从本地资源中心获取彩信
        try {
            // A failure here is only logged; if it happens after get returned an entity, that
            // entity is kept and returned without a remote lookup.
            resEntity = localResourceCenter.get(resourceId);
            if (resEntity != null) {
                List<FileRes> resourceList = resEntity.getData().getResourceList();
                fileMsg = getSmilFileMsg(resourceList);
            }
        } catch (Exception e) {
            if (logger.isErrorEnabled()) {
                logger.error("远程资源中心获取资源调");
            }
        }

        //从远程资源中心获取彩信
        if (null == resEntity && null != wsResCenter && !fileMsg) {
            try {
                resEntity = wsResCenter.getMMs(resourceId);
                // Caching the remote result lets the next call for the same id be served locally;
                // if getMMs throws, resEntity stays null and the not-exist exception follows,
                // while a failing add still leaves the fetched entity to be returned.
                localResourceCenter.add(resEntity);
            } catch (Exception e) {
                if (logger.isErrorEnabled()) {
                    logger.error("远程资源中心获取资源失败！", e);
                }
            }
        }

        //没有获取到彩信，就抛出异常
        if (null == resEntity) {
            throw new ResourceRuntimeException(StatusCode.ERROR_NORMAL_FILENOTEXIST, StatusCode.getErrorText(StatusCode.ERROR_NORMAL_FILENOTEXIST));
        }
        return resEntity;
    }

    /**
     * 将彩信内容存入资源中心
     *
     * @param entity    彩信内容接口
     * @param isSync    是否将资源同步到远程资源中心
     * @param fileSizeLimit 允许输入的文件大小限制
     * @return 该资源存入资源中心中的key值
     * @throws ResourceRuntimeException 当存入资源中心失败时抛出此异常
     */
    @Override
    public String putMms(IResEntity entity, Long fileSizeLimit, boolean isSync) throws ResourceRuntimeException {
        long size = 0;

        // Null or 0 picks the configured default, and a positive value is used as given. A
        // negative value leaves size at 0, which validateMmsResource again turns into the default,
        // so -5 ends up checked against 102400 unless setFileSizeLimit changed it.
        if (null == fileSizeLimit || 0 == fileSizeLimit)
            size = this.fileSizeLimit;
        else if (fileSizeLimit > 0)
            size = fileSizeLimit;

        //验证格式和大小是否符合要求
        this.validateMmsResource(entity, (int)size);

        if (isSync) {
            //远程资源不为空，才远程保存资源中心
            if (null != wsResCenter) {
                try {
                    //将本地文件PUT到远程服务器上
                    String resId = wsResCenter.putMMs(entity);
                    entity.setNid(resId);
                } catch (Exception e) {
                    // ResourceRuntimeException from the remote put reaches the caller and nothing
                    // is stored locally; any other exception is only logged, and the entity is
                    // still stored locally with whatever nid it already had.
                    if (e instanceof ResourceRuntimeException) {
                        throw (ResourceRuntimeException) e;
                    }

                    if (logger.isErrorEnabled()) {
                        logger.error("资源文件存入远程资源中心失败！", e);
                    }
                }
            } else {
                if (logger.isWarnEnabled()) {
                    logger.warn("远程资源中心对象为空，放弃资源同步！");
                }
            }
        }

        //存入本地资源中心
        localResourceCenter.add(entity);

        if (logger.isInfoEnabled()) {
            logger.info("有效期：" + Timestamp.getTime(entity.getCore().getTimestamp()) + ";资源ID:" + entity.getNid());
        }

        // The id is read from the entity rather than from add's result, so it carries a remote id
        // set above or one the local store wrote back while adding, as ResCenter does for an empty
        // nid.
        return entity.getNid();
    }

    /**
     * 验证彩信内容是否符合要求
     *
     * @param entity    彩信内容接口
     * @param resourceSize  文件大小限制，为0时使用默认限制
     * @throws ResourceRuntimeException 当内容大小或格式不符合时抛出此异常
     */
    @Override
    public void validateMmsResource(IResEntity entity, int resourceSize) throws ResourceRuntimeException {
        // Zero selects the configured default; any other value, negative included, goes to the
        // size check unchanged. An entity without a positive timestamp first gets an expiry of now
        // plus 86400000 ms, converted with Timestamp.toLxtTime, so that timestamp stays set even
        // if the type or size check then throws.
        long fileSize = resourceSize;
        if (resourceSize == 0) {
            fileSize = this.fileSizeLimit;
        }
        // 设置彩信的过期时间
        if (entity.getCore().getTimestamp() <= 0) {
            //默认有效期为24小时
            entity.getCore().setTimestamp(Timestamp.toLxtTime(System.currentTimeMillis() + 86400000L));
        }
        // 校验资源文件类型
        ResEntityUtil.validateFileType(entity.getData().getResourceList());
        // 校验资源文件大小
        ResEntityUtil.validateMmsResourceSize(entity, fileSize);
    }

    public void setFileSizeLimit(Long fileSizeLimit) {
        this.fileSizeLimit = fileSizeLimit;
    }

    public void setLocalResourceCenter(IResCenter localResourceCenter) {
        this.localResourceCenter = localResourceCenter;
    }

    public void setWsResCenter(IWsResCenter wsResCenter) {
        this.wsResCenter = wsResCenter;
    }


    /**
     * Returns true at the first listed file whose extension equals smil ignoring case; an empty
     * list yields false.
     */
    private boolean getSmilFileMsg(List<FileRes> fileMsgList) {
        for (int i = 0; i < fileMsgList.size(); i++) {
            String fileName = fileMsgList.get(i).getName();
            if (getFileExtName(fileName).equalsIgnoreCase("smil")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The extension is the text after the last dot of the bare file name; no dot or a trailing dot
     * gives an empty string, so a/b.SMIL gives SMIL and a/b. gives nothing.
     */
    private String getFileExtName(String fPath) {
        String fileName = getFileName(fPath);
        int pos = fileName.lastIndexOf(".");

        if (pos >= 0 && pos != fileName.length() - 1)
            return fileName.substring(pos + 1);
        else
            return "";
    }

    /**
     * Cuts after whichever of the last backslash or slash comes later, so dir\sub/f.smil gives
     * f.smil; a path ending in a separator gives an empty string and a path with neither is
     * returned whole.
     */
    private String getFileName(String fPath) {
        int pos = fPath.lastIndexOf("\\");
        int pos1 = fPath.lastIndexOf("/");

        if (pos < pos1) {
            pos = pos1;
        }

        if (pos < 0)
            return fPath;
        else if (pos == fPath.length() - 1)
            return "";
        else
            return fPath.substring(pos + 1);
    }
}
