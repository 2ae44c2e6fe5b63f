/*
 * Tests the helpers: XML conversion of an entity with Base64 file contents, resource id layout and
 * keep-day rounding, case-insensitive content-type lookup, status texts and exception messages,
 * and length-prefixed strings in a ByteBuffer. Only the content-type test needs wiring, which it
 * takes from the example's initMime.
 */
package com.altaza.rescenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.altaza.base.util.Timestamp;
import com.altaza.rescenter.Entity.FileRes;
import com.altaza.rescenter.Entity.ResEntity;
import com.altaza.rescenter.base.IResEntity;
import com.altaza.rescenter.example.ResCenterExample;
import com.altaza.rescenter.mime.Mime;
import com.altaza.rescenter.util.BufferUtil;
import com.altaza.rescenter.util.FileResourceUtil;
import com.altaza.rescenter.util.MimeFactory;
import com.altaza.rescenter.util.ResEntityUtil;
import com.altaza.rescenter.util.ResourceRuntimeException;
import com.altaza.rescenter.util.StatusCode;

import java.nio.ByteBuffer;
import java.util.Base64;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.Test;

public class UtilTest {

    @Test
    public void entityRoundTripsThroughXmlWithBase64Contents() throws Exception {
        ResEntity entity = Fixtures.mms(200, "a.txt", "b.jpg");
        entity.setNid("n-1");
        entity.getCore().setClientID((short) 7);
        entity.getCore().setClientResourceID("task-9");
        entity.getCore().setTimestamp(123456);
        Element eRoot = DocumentHelper.createElement("resource");

        // entity2Element writes one fileRes element per file, and its fileContent text is the
        // Base64 of that file's bytes.
        ResEntityUtil.entity2Element(entity, eRoot);
        List<Element> files = eRoot.elements("fileRes");
        assertEquals(Base64.getEncoder().encodeToString(entity.getData().getResourceList().get(1).getContent()),
                files.get(1).elementText("fileContent"));
        IResEntity back = ResEntityUtil.element2Entity(eRoot);

        assertEquals("n-1", back.getNid());
        assertEquals(7, back.getCore().getClientID());
        assertEquals("task-9", back.getCore().getClientResourceID());
        assertEquals(123456, back.getCore().getTimestamp());
        // The message file size reads back as 2, the number of files, although the test never set
        // it.
        assertEquals(2, back.getCore().getMessageFileSize());
        List<FileRes> backFiles = back.getData().getResourceList();
        assertEquals("b.jpg", backFiles.get(1).getName());
        assertArrayEquals(entity.getData().getResourceList().get(1).getContent(), backFiles.get(1).getContent());
    }

    @Test
    public void resourceIdsAreCenterTimeSequenceAndKeepDays() throws Exception {
        // The id is the center code, 12 digits of time, a 4-digit sequence and the keep days
        // padded to 4 digits, so 3 days gives "0003".
        String id = FileResourceUtil.getResourceId(3, "10");
        assertTrue(id, id.matches("10\\d{12}\\d{4}0003"));
        ResEntity entity = new ResEntity();
        entity.getCore().setTimestamp(Timestamp.nowLxt() + 2 * 86400);
        // For an entity, the keep days come from its expiry: two days ahead gives "0002" after
        // center code "7".
        String fromEntity = FileResourceUtil.getResourceId(entity, "7");
        assertTrue(fromEntity, fromEntity.matches("7\\d{12}\\d{4}0002"));
        // Each getSeqString call advances the shared sequence by one and prints it as 4 digits.
        int sequence = Integer.parseInt(FileResourceUtil.getSeqString());
        assertEquals(String.format("%04d", sequence + 1), FileResourceUtil.getSeqString());
    }

    @Test
    public void keepDayRoundsAndIsSevenForANegativeInterval() {
        // Keep days round to the nearest day: 129600 s is 1.5 days and gives 2, and one second
        // less gives 1. A negative interval gives 7.
        assertEquals(2, FileResourceUtil.getKeepDay(129600));
        assertEquals(1, FileResourceUtil.getKeepDay(129599));
        assertEquals(7, FileResourceUtil.getKeepDay(-86400));
        // The keep-day field is held to 1..9999: 0 gives "0001" and 10000 gives "9999".
        assertTrue(FileResourceUtil.getResourceId(0, "1").endsWith("0001"));
        assertTrue(FileResourceUtil.getResourceId(10000, "1").endsWith("9999"));
    }

    @Test
    public void contentTypesAreLookedUpIgnoringCase() {
        Mime mime = ResCenterExample.initMime();
        // initMime leaves its Mime in MimeFactory. Lookups ignore case, and an unknown suffix
        // gives null and no ext.
        assertSame(mime, MimeFactory.getMime());
        assertEquals("image/jpeg", MimeFactory.getMime().getContentTypeByExt("JPG"));
        assertNull(mime.getContentTypeByExt("exe"));
        assertTrue(mime.isHasExt("Txt"));
        assertFalse(mime.isHasExt("exe"));
    }

    @Test
    public void statusTextsFallBackForUnknownCodes() throws Exception {
        assertEquals("资源文件不存在", StatusCode.getErrorText(1104));
        // StatusCode.main prints the fallback text that an unknown code gets.
        assertEquals("未知类型错误!" + System.lineSeparator(), Fixtures.printedBy(() -> StatusCode.main(new String[0])));
        // The message puts the code and text into a fixed pattern. When a cause is given, the
        // message is the cause's toString instead.
        assertEquals("错误代码:{1105}异常内容：{上传的文件为空}",
                new ResourceRuntimeException(1105, StatusCode.getErrorText(1105)).getMessage());
        assertEquals(new IllegalStateException("down").toString(),
                new ResourceRuntimeException(1001, "x", new IllegalStateException("down")).getMessage());
    }

    @Test
    public void bufferStringsCarryAVariableLengthAndReadEmptyAsNull() {
        ByteBuffer buffer = ByteBuffer.allocate(512);
        String longText = "x".repeat(300);
        BufferUtil.putString(buffer, "abc");
        BufferUtil.putString(buffer, longText);
        BufferUtil.putString(buffer, "");
        BufferUtil.putString(buffer, null);
        // Each string carries a length prefix: "abc" takes 1 + 3 bytes and the 300-character text
        // takes 2 + 300. Empty and null each write a single length byte and both read back as
        // null.
        assertEquals(1 + 3 + 2 + 300 + 1 + 1, buffer.position());
        buffer.flip();
        assertEquals("abc", BufferUtil.getString(buffer));
        assertEquals(longText, BufferUtil.getString(buffer));
        assertNull(BufferUtil.getString(buffer));
        assertNull(BufferUtil.getString(buffer));
    }
}
