package com.altaza.rescenter;

import com.altaza.rescenter.base.IResEntity;
import com.altaza.rescenter.util.ResourceRuntimeException;

/**
 * Contract shared by the local, remote and combined centers. Only CommonResourceCenter applies the
 * size limit, the sync flag and validation.
 */
public interface ICommonResourceCenter {

    /**
     *
     *
     * @param resourceId 资源ID
     * @return 资源信息
     * @throws com.altaza.rescenter.util.ResourceRuntimeException
     */
    IResEntity getMms(String resourceId) throws ResourceRuntimeException;

    /**
     *
     * @param entity 资源内容
     * @param fileSizeLimit 资源文件大小限制
     * @param isSync 是否同步保存到远程资源中心
     * @return 资源ID
     * @throws com.altaza.rescenter.util.ResourceRuntimeException
     */
    String putMms(IResEntity entity, Long fileSizeLimit, boolean isSync) throws ResourceRuntimeException;

    /**
     *
     * @param entity  资源内容
     * @param fileSize 允许的资源文件大小
     * @throws com.altaza.rescenter.util.ResourceRuntimeException
     */
    void validateMmsResource(IResEntity entity, int fileSize) throws ResourceRuntimeException;

}
