/*
 * Wires a local resource center, its MIME table, a combined center that also reaches a remote
 * center, and a clear task. It then stores the files named on the command line as one MMS through
 * the combined center and reads it back. Control goes from startResCenter (bus into center, then
 * the function's init and start) to initMime (suffix table into MimeFactory), then to putMms with
 * sync set and to getMms, printing each file's name, byte length and content type. A refusal
 * prints its error code and text and ends the process with status 1. Otherwise the clear task runs
 * once and the local center is closed.
 */
package com.altaza.rescenter.example;

import com.altaza.rescenter.CommonResourceCenter;
import com.altaza.rescenter.ResCenter;
import com.altaza.rescenter.ResCenterFunction;
import com.altaza.rescenter.Entity.FileRes;
import com.altaza.rescenter.Entity.ResEntity;
import com.altaza.rescenter.mime.Mime;
import com.altaza.rescenter.mime.MmsContentType;
import com.altaza.rescenter.remote.RemoteResCenter;
import com.altaza.rescenter.task.ResClearTask;
import com.altaza.rescenter.util.MimeFactory;
import com.altaza.rescenter.util.ResourceRuntimeException;

import ihandy.lxt20.bus.BusImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Does the framework's part, which is not available here: creates the center's classes, wires
 * them through their setters and starts them. Then does what a sending program does: puts an MMS
 * of the files named on the command line, gets it back and prints it.
 */
public class ResCenterExample {

    public static void main(String[] args) throws Exception {
        ResCenter resCenter = startResCenter();
        // initMime is called for its effect on MimeFactory and its returned Mime is dropped. The
        // validation inside putMms and the content-type lookup at the end both read the table
        // through the factory, so this call must come before the put.
        initMime();

        CommonResourceCenter commonResourceCenter = new CommonResourceCenter();
        commonResourceCenter.setLocalResourceCenter(resCenter);
        commonResourceCenter.setWsResCenter(new RemoteResCenter());

        ResClearTask resClearTask = new ResClearTask();
        resClearTask.setResCenter(resCenter);
        // init comes before start, the order that BaseTask describes for a task: init once, then
        // start for each run.
        resClearTask.init();

        List<FileRes> resourceList = new ArrayList<FileRes>();
        // Each argument is read whole into memory. A missing or unreadable file makes
        // Files.readAllBytes throw an IOException, which escapes main before anything is put.
        for (String arg : args) {
            File file = new File(arg);
            FileRes fileRes = new FileRes();
            fileRes.setName(file.getName());
            fileRes.setContent(Files.readAllBytes(file.toPath()));
            resourceList.add(fileRes);
        }
        ResEntity entity = new ResEntity();
        entity.getData().setResourceList(resourceList);
        try {
            // A null limit asks for the default size limit, and true asks for the remote store as
            // well. Per CommonResourceCenterTest, the returned id is then the remote center's id,
            // and the same entity is also kept locally under it.
            String id = commonResourceCenter.putMms(entity, null, true);
            System.out.println("id: " + id);
            for (FileRes fileRes : commonResourceCenter.getMms(id).getData().getResourceList()) {
                String name = fileRes.getName();
                // The suffix is the text after the last dot, or the whole name when there is none,
                // because lastIndexOf gives -1 and substring then starts at 0. For example,
                // "photo.v2.jpg" gives "jpg". Lookup ignores case, and an unlisted suffix prints
                // null.
                System.out.println(name + ", " + fileRes.getContent().length + " bytes, "
                        + MimeFactory.getMime().getContentTypeByExt(name.substring(name.lastIndexOf('.') + 1)));
            }
        } catch (ResourceRuntimeException e) {
            System.err.println("refused: " + e.getErrorCode() + " " + e.getErrorText());
            // Exiting here skips both the clear task run and the close below.
            System.exit(1);
        }
        // The clear task runs once after the put, and the local center is closed afterwards.
        // ResCenterTest shows that a closed center answers null to get.
        resClearTask.start();
        resCenter.close();
    }

    /**
     * A bus into a center, started through its function.
     */
    public static ResCenter startResCenter() throws Exception {
        // The bus must be set before the function's init and start. ResCenterTest shows that a
        // center given only a bus answers null to add, so the center takes records only once
        // started through its function.
        ResCenter resCenter = new ResCenter();
        resCenter.setBusImpl(new BusImpl());
        ResCenterFunction resCenterFunction = new ResCenterFunction();
        resCenterFunction.setResCenter(resCenter);
        resCenterFunction.init();
        resCenterFunction.start();
        return resCenter;
    }

    /**
     * The MMS content types accepted, by file suffix: the setting that validation needs.
     */
    public static Mime initMime() {
        // Suffixes are listed in lower case, and UtilTest shows that lookups ignore case, so "JPG"
        // maps to image/jpeg. A suffix not listed here, such as "exe", gives null and fails
        // validation with code 1101.
        Mime mime = new Mime();
        mime.setMmsContentTypeList(Arrays.asList(
                new MmsContentType("jpg", "image/jpeg"),
                new MmsContentType("jpeg", "image/jpeg"),
                new MmsContentType("gif", "image/gif"),
                new MmsContentType("png", "image/png"),
                new MmsContentType("wbmp", "image/vnd.wap.wbmp"),
                new MmsContentType("amr", "audio/amr"),
                new MmsContentType("mid", "audio/midi"),
                new MmsContentType("mp3", "audio/mpeg"),
                new MmsContentType("3gp", "video/3gpp"),
                new MmsContentType("mp4", "video/mp4"),
                new MmsContentType("txt", "text/plain"),
                new MmsContentType("smil", "application/smil")));
        // The Mime goes into MimeFactory, and UtilTest checks that MimeFactory.getMime then
        // returns this same instance.
        MimeFactory mimeFactory = new MimeFactory();
        mimeFactory.setMime(mime);
        mimeFactory.init();
        return mime;
    }
}
