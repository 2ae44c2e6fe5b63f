/*
 * Stores MMS entities in a key-value store reached through a BusImpl, keyed by the entity's nid
 * bytes, with core and data parts stored alongside. A status flag starts at STOP; open sets READY
 * and opens the bus, and close reverses both. While stopped, get, getCore, add and delete return
 * null or false without touching the bus. A read-write lock coordinates access, and store failures
 * are logged and turned into null or false rather than thrown. clear walks the store with a cursor
 * to drop entries whose core timestamp has passed, and add assigns a UUID or DIY id when the
 * entity has none.
 */
package com.altaza.rescenter;

import com.altaza.base.util.Timestamp;
import com.altaza.common.common.util.ByteHelper;
import com.altaza.rescenter.Entity.ResEntity;
import com.altaza.rescenter.base.IResCenter;
import com.altaza.rescenter.base.IResCore;
import com.altaza.rescenter.base.IResEntity;
import com.altaza.rescenter.util.FileResourceUtil;

import ihandy.lxt20.bus.BusImpl;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kyotocabinet.Cursor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用于存储彩信内容的数据中心实例，目前基于kyotocabinet实现。
 *
 */
public class ResCenter implements IResCenter {

    private static Logger _logger = LoggerFactory.getLogger(ResCenter.class);

    /**
     * 资源中心ID，DIY类型的资源ID生成时使用
     */
    private short id = 0x0a;

    public short getId() {
        return id;
    }

    public void setId(short id) {
        this.id = id;
    }

    /**
     * 中心状态
     */
    private ResCenteStatus status = ResCenteStatus.STOP;
    /**
     * get and getCore take the read lock, while add, delete and clear take the write lock. list
     * and getHubSize take no lock.
     */
    private ReentrantReadWriteLock rwl = new ReentrantReadWriteLock();
    private Lock r = rwl.readLock();
    private Lock w = rwl.writeLock();


    protected BusImpl busImpl = null;

    public void setBusImpl(BusImpl busImpl) {
        this.busImpl = busImpl;
    }


    public BusImpl getBusImpl() {
        return busImpl;
    }

    /**
     * 打开存储实例
     */
	@Override
	public void open() {
        // The bus must be injected through setBusImpl before open, since open and close call it
        // directly.
        status = ResCenteStatus.READY;
        getBusImpl().open();
	}

    /**
     * 关闭存储实例
     */
	@Override
	public void close() {
        status = ResCenteStatus.STOP;
        getBusImpl().close();
	}

    /**
     * 删除存储内容
     *
     * @param id 内容存储的ID值
     * @return true/false
     */
	@Override
	public boolean delete(String id) {
        // Deletion goes through the bus get call with its first flag set, the same call clear uses
        // to drop expired entries; its result is not checked, so true means only that no exception
        // was thrown.
        if (!isReady()) {
            return false;
        }
		w.lock();
		try {
            getBusImpl().get(ByteHelper.getByteOfResID(id), true, false);
			return true;
		} catch (Exception e) {
			//异常处理
            if(_logger.isErrorEnabled()){
                _logger.error(e.getMessage(),e);
            }
			return false;
		} finally {
			w.unlock();
		}
	}

    /**
     * 获取数据中心存储内容核心的部分
     *
     * @param id 存储内容的ID值
     * @return 存储内核核心部分
     */
	@Override
	public IResCore getCore(String id) {
        // Calling get while holding the read lock works because the lock is reentrant. When get
        // returns null for a missing id or a failed read, the getCore call throws, the exception
        // is caught, and the caller receives null.
        if (!isReady()) {
            return null;
        }
		r.lock();
		try {
            IResEntity resEntity = get(id);
            return resEntity.getCore();
		} catch (Exception e) {
            if(_logger.isErrorEnabled()){
                _logger.error(e.getMessage(),e);
            }
			return null;
		} finally {
			r.unlock();
		}
	}

    /**
     * 获取数据中心存储的内容
     *
     * @param id 存储内容的ID值
     * @return 存储的内容
     */
	@Override
	public IResEntity get(String id) {
        if (!isReady()) {
            return null;
        }
		r.lock();
		try {
			// The nid is set first because nidArray turns it into the key bytes; the returned core
			// and data arrays are then decoded into the same entity.
			IResEntity _resEntity = new ResEntity();
            _resEntity.setNid(id);
            byte[][] _coreAndData = getBusImpl().get(_resEntity.nidArray(), false, true);
			_resEntity.entityArray(_coreAndData);
            return _resEntity;
		} catch (Exception e) {
            if(_logger.isErrorEnabled()){
                _logger.error(e.getMessage(),e);
            }
			return null;
		} finally {
			r.unlock();
		}
	}

    /**
     * 添加彩信内容
     *
     * @param mmsEntity 彩信缓存实体
     * @return 存储内容的ID值
     */
	@Override
	public String add(IResEntity mmsEntity) {
        if (!isReady()) {
            return null;
        }
		w.lock();
		try {
			// Only an entity without a nid gets a generated one, so re-adding an entity that has a
			// nid writes under that same key; the nid is set on the caller's object, which
			// CommonResourceCenter.putMms reads back.
			if (mmsEntity.getNid() == null || mmsEntity.getNid().equals("")) {
				mmsEntity.setNid(getResourceID(mmsEntity));
			}
            getBusImpl().set(mmsEntity.nidArray(), mmsEntity.coreArray(), mmsEntity.dataArray());
			return mmsEntity.getNid();
		} catch (Exception e) {
			//异常处理
            if(_logger.isErrorEnabled()){
                _logger.error(e.getMessage(),e);
            }
			return null;
		} finally {
			w.unlock();
		}
	}


    private boolean isReady() {
        if (status == ResCenteStatus.STOP) {
            if (_logger.isDebugEnabled()) {
                _logger.debug("--资源中心处于停止状态");
            }

            return false;
        }
        return true;

    }


    /**
     * 按顺序删除过期内容
     *
     * @return 删除过期内容操作的结果
     */
	@Override
	public boolean clear()
	{
		// Expired entries are collected during the scan and deleted only afterwards, so deletions
		// do not move the cursor. This runs without the ready check, under the write lock.
		Cursor _cur = getBusImpl().cursor();
		w.lock();
		try 
		{
			// jump moves the cursor to the first record; when it reports no record, the loop is
			// skipped, nothing is deleted and true is returned.
			boolean _suc = _cur.jump();
			List<IResEntity> _list = new ArrayList<IResEntity>();
			while (_suc) {
				IResEntity _resEntity = new ResEntity();
				// Each record gives its key at index 0 and core at index 1; only these are
				// decoded, since expiry needs just the core timestamp, and an entry whose
				// timestamp equals the current time already counts as expired.
				byte[][] _tempData = _cur.get(false);
				_resEntity.nidArray(_tempData[0]);
				_resEntity.coreArray(_tempData[1]);
				if (_resEntity!=null) {
					if (_resEntity.getCore().getTimestamp() <= Timestamp.nowLxt()) {
						_list.add(_resEntity);
					}
				}
				_suc = _cur.step();
			}
			for (final IResEntity iResEntity : _list) {
				// If one deletion throws, the remaining entries are left in place and false is
				// returned, while earlier deletions stay done.
				getBusImpl().get(iResEntity.nidArray(), true, false);
				if (_logger.isInfoEnabled()) {
					_logger.info("--资源：" + iResEntity.getNid() + "有效期：" + Timestamp.getTime(iResEntity.getCore().getTimestamp()) + " 过期处理成功");
				}
			}
			return true;
		}catch(Exception e){
			//异常处理
            if(_logger.isErrorEnabled()){
                _logger.error(e.getMessage(),e);
            }
			return false;
		}
		finally
		{
			//游标处理
			if(_cur!=null)
			{
				try
				{
					_cur.disable();
				}
				catch(Exception e)
				{
					//记录异常
                    if(_logger.isErrorEnabled()){
                        _logger.error(e.getMessage(),e);
                    }
				}
			}
			_cur=null;
			w.unlock();
		}
	}

    /**
     * 输出测试数据
     */
	public void list()
	{
		String _outString = "编号:{0},addr:{1}";
		// Prints each record's nid and core address to standard output; it takes no lock and skips
		// the ready check, so it can run alongside writes.
		Cursor _cur = getBusImpl().cursor();
		try {
			boolean _suc = _cur.jump();
			while (_suc) {
				IResEntity _resEntity = new ResEntity();
				byte[][] _tempData = _cur.get(false);
				_resEntity.nidArray(_tempData[0]);
				_resEntity.coreArray(_tempData[1]);
				_suc = _cur.step();
				System.out.println(MessageFormat.format(_outString, _resEntity.getNid(), _resEntity.getCore().getAddress()));
			}
		} catch (Exception e) {
			//异常处理
            if(_logger.isErrorEnabled()){
                _logger.error(e.getMessage(),e);
            }
		}
		finally
		{
			//游标处理
			if(_cur!=null)
			{
				try
				{
					_cur.disable();
				}
				catch(Exception e)
				{
					//记录异常
                    if(_logger.isErrorEnabled()){
                        _logger.error(e.getMessage(),e);
                    }
				}
			}
			_cur=null;
		}
	}

    /**
     * 获取资源数量
     *
     * @return 资源数量
     */
	public Long getHubSize(){
		// Counts records by stepping a cursor from the first one to the end; because the return
		// sits in finally, a failed scan still returns the count reached so far.
		Cursor _cur = getBusImpl().cursor();
		long count = 0;
		try {
			boolean _suc = _cur.jump();
			while (_suc) {
				++count;
				_suc = _cur.step();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			_cur.disable();
			return count;
		}
	}

    /**
     * 资源ID类型
     */
    public static enum ResourceIDType{
        DIY, UUID
    }
    /**
     * 资源中心状态
     */
    public static enum ResCenteStatus{
        READY, STOP
    }
    private ResourceIDType resourceIDType = ResourceIDType.UUID;


    public ResourceIDType getResourceIDType() {
        return resourceIDType;
    }

    public void setResourceIDType(ResourceIDType resourceIDType) {
        this.resourceIDType = resourceIDType;
    }

    /**
     * 按资源ID类型生成资源ID
     *
     * @param mmsEntity 存储对象实体
     * @return ID值
     */
    private String getResourceID(IResEntity mmsEntity) {
        // DIY ids come from FileResourceUtil with this center's id as a decimal string, so the
        // default 0x0a is passed as "10"; UUID, the default type, gets a random UUID.
        switch (resourceIDType) {
            case DIY:
                return FileResourceUtil.getResourceId(mmsEntity, String.valueOf(id));
            default:
                return UUID.randomUUID().toString();
        }
    }
}
