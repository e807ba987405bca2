/*
 * Unit tests of FSeed's helpers: number parsing and checks, day/month/year dates and day
 * arithmetic, character references, numbers spelled out as words, and file upload, download,
 * rename and delete. Dynamic proxies implement the session, FormFile and response interfaces, and
 * files live in a temporary folder that is removed after each test.
 */
package com.galvotec;

import static org.junit.Assert.*;

import com.talsara.OnlineUser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.upload.FormFile;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FSeedTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FSeed seed;

    @Before
    public void setUp() {
        seed = new FSeed();
        // OnlineUser reads only the session id here; the proxy answers every call with "S1".
        seed.me = new OnlineUser((HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {HttpSession.class}, (proxy, method, args) -> "S1"));
    }

    @Test
    public void parsesNumbers() {
        assertEquals(-12, seed.stringToInt("-12"));
        // The two-argument forms return the default on null or bad text, and "1.5" counts as bad
        // text for a long rather than being truncated; the one-argument forms throw
        // NumberFormatException.
        assertEquals(7, seed.stringToInt("12a", 7));
        assertEquals(7, seed.stringToInt(null, 7));
        assertEquals(9999999999L, seed.stringToLong("9999999999"));
        assertEquals(3L, seed.stringToLong("1.5", 3L));
        assertEquals(1.5f, seed.stringToFloat("1.5"), 0f);
        assertEquals(2f, seed.stringToFloat("x", 2f), 0f);
        assertEquals(-0.25, seed.stringToDouble("-0.25"), 0);
        assertEquals(2.5, seed.stringToDouble("x", 2.5), 0);
        try {
            seed.stringToInt("x");
            fail();
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void checksNumbers() {
        assertTrue(seed.isInteger("-12"));
        // An empty string passes isInteger; only a leading minus is allowed, and exponents are not
        // accepted as floats.
        assertTrue(seed.isInteger(""));
        assertFalse(seed.isInteger("1-2"));
        assertFalse(seed.isInteger("1.5"));
        assertTrue(seed.isFloat("-1.5"));
        assertFalse(seed.isFloat("1.2.3"));
        assertFalse(seed.isFloat("1e3"));
        // Zero counts as positive, and malformed text is not positive.
        assertTrue(seed.isPositive("0"));
        assertFalse(seed.isPositive("-1"));
        assertFalse(seed.isPositive("1..0"));
        assertTrue(seed.isNegative("-0.5"));
        assertFalse(seed.isNegative("5"));
    }

    @Test
    public void checksDates() {
        // Single-digit day and month are accepted; the year must have four digits and, at the
        // edges tested, lie from 1901 to 2099, with 29 February allowed only in leap years.
        assertTrue(seed.isDate("29/02/2024"));
        assertTrue(seed.isDate("1/3/2024"));
        assertFalse(seed.isDate("29/02/2023"));
        assertFalse(seed.isDate("01/01/1900"));
        assertTrue(seed.isDate("01/01/1901"));
        assertFalse(seed.isDate("31/12/2100"));
        assertFalse(seed.isDate("01/01/20245"));
        assertFalse(seed.isDate(null));

        // Counts the parts of a partial date (3, 2 or 1) and gives 0 for a bad month, too many
        // parts or null.
        assertEquals(3, seed.countElementsDate("15/05/2024"));
        assertEquals(2, seed.countElementsDate("05/2024"));
        assertEquals(1, seed.countElementsDate("2024"));
        assertEquals(0, seed.countElementsDate("13/2024"));
        assertEquals(0, seed.countElementsDate("1/2/3/2024"));
        assertEquals(0, seed.countElementsDate(null));
    }

    @Test
    public void convertsDates() {
        // With true, a missing day or month becomes 1; with false, a partial date is refused, and
        // 31/02 gives null.
        assertEquals("2024-05-01", seed.stringToSqlDate("05/2024", true).toString());
        assertEquals("2024-01-01", seed.stringToSqlDate("2024", true).toString());
        assertNull(seed.stringToDate("05/2024", false));
        assertNull(seed.stringToDate("31/02/2024", true));
        java.sql.Date date = seed.stringToSqlDate("15/05/2024");
        assertEquals("2024-05-15", date.toString());
        assertNull(seed.stringToSqlDate("x"));
        assertEquals("15/05/2024", seed.dateToString(date));
        assertEquals("2024-05", seed.dateToString(date, "yyyy-MM"));
        assertNull(seed.dateToString((java.util.Date) null));

        assertEquals(29, seed.getDaysOfMonth(2, 2024));
        // Century years are leap years only when divisible by 400, so February has 28 days in 1900
        // and 29 in 2000; month 13 gives 0.
        assertEquals(28, seed.getDaysOfMonth(2, 1900));
        assertEquals(29, seed.getDaysOfMonth(2, 2000));
        assertEquals(0, seed.getDaysOfMonth(13, 2024));
        assertEquals(31, seed.getDaysOfMonth(date));
        assertFalse(seed.isLeapYear(2023));

        java.sql.Date newYear = seed.stringToSqlDate("01/01/2024");
        java.sql.Date eve = seed.stringToSqlDate("31/12/2023");
        // getDays is signed, end minus start; 731 is 365 for 2023 plus 366 for 2024.
        assertEquals(1, seed.getDays(eve, newYear));
        assertEquals(-1, seed.getDays(newYear, eve));
        assertEquals(731, seed.getDays(seed.stringToSqlDate("01/01/2023"), seed.stringToSqlDate("01/01/2025")));
        assertEquals(newYear, seed.addDays(eve, 1));
        // Going back one day from 1 March 2024 lands on the leap day.
        assertEquals("2024-02-29", seed.addDays(seed.stringToSqlDate("01/03/2024"), -1).toString());
    }

    @Test
    public void convertsText() {
        // Decimal and hexadecimal references are decoded; a malformed or unterminated one is left
        // as written.
        assertEquals("ABC", seed.ncrToString("&#65;&#x42;C"));
        assertEquals("a&#zz;b", seed.ncrToString("a&#zz;b"));
        assertEquals("a&#65", seed.ncrToString("a&#65"));
        // Non-zero results start with a space and skip zero groups, as in 1002003; zero alone has
        // no leading space.
        assertEquals("Không", seed.numberToVnSpeech(0));
        assertEquals(" mười lăm", seed.numberToVnSpeech(15));
        assertEquals(" hai mươi một", seed.numberToVnSpeech(21));
        assertEquals(" một trăm linh năm", seed.numberToVnSpeech(105));
        assertEquals(" một triệu hai nghìn ba", seed.numberToVnSpeech(1002003));
        assertEquals(" chín trăm chín mươi chín tỉ", seed.numberToVnSpeech(999000000000L));
    }

    @Test
    public void uploadsWithinTheSizeLimit() throws Exception {
        File target = new File(folder.getRoot(), "up.txt");
        boolean[] closed = {false};
        // upload returns the number of bytes written and must close the input stream.
        assertEquals(11, seed.upload(formFile("hello world", closed), target.getPath()));
        assertEquals("hello world", new String(Files.readAllBytes(target.toPath()), "UTF-8"));
        assertTrue(closed[0]);

        File big = new File(folder.getRoot(), "big.txt");
        // A 23-byte file is over the limit: 0 is returned and nothing is written.
        assertEquals(0, seed.upload(formFile("more than sixteen bytes", closed), big.getPath()));
        assertFalse(big.exists());
    }

    @Test
    public void downloadsIntoTheResponse() throws Exception {
        File file = folder.newFile("report.txt");
        Files.write(file.toPath(), "0123456789".getBytes("UTF-8"));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        Map<String, Object> headers = new HashMap<>();
        seed.setResponse(response(body, headers));
        // An empty third argument gives application/x-download, and Content-Disposition carries
        // the name given; a missing file returns 0.
        assertEquals(10, seed.download(file.getPath(), "r.txt", ""));
        assertEquals("0123456789", body.toString("UTF-8"));
        assertEquals("application/x-download", headers.get("setContentType"));
        assertEquals("attachment; filename=\"r.txt\";", headers.get("setHeader"));
        assertEquals(0, seed.download(new File(folder.getRoot(), "none").getPath(), "", null));

        // The client went away: the file is released all the same
        seed.setResponse(response(new OutputStream() {
            public void write(int b) throws IOException {
                throw new IOException("gone");
            }
        }, headers));
        assertEquals(0, seed.download(file.getPath(), "r.txt", ""));
        // The check lists this process's open descriptors under /proc, so it needs Linux; the real
        // path is used because descriptor links hold resolved paths.
        Path real = file.toPath().toRealPath();
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            assertFalse(fds.map(FSeedTest::target).anyMatch(real::equals));
        }
    }

    /**
     * Entries that are not readable links map to null and so never match.
     */
    private static Path target(Path link) {
        try {
            return Files.readSymbolicLink(link);
        } catch (IOException e) {
            return null;
        }
    }

    @Test
    public void renamesAndDeletesFiles() throws Exception {
        File src = folder.newFile("a.txt");
        File des = folder.newFile("b.txt");
        Files.write(src.toPath(), "A".getBytes("UTF-8"));
        // Renaming onto an existing file succeeds and replaces its content.
        assertTrue(seed.renameFile(src.getPath(), des.getPath()));
        assertFalse(src.exists());
        assertEquals("A", new String(Files.readAllBytes(des.toPath()), "UTF-8"));
        assertTrue(seed.deleteFile(des.getPath()));
        // Deleting a missing file reports false.
        assertFalse(seed.deleteFile(des.getPath()));
    }

    /**
     * Answers only getFileSize and getInputStream; closing the stream sets closed[0], so the test
     * can see that upload closed it.
     */
    private static FormFile formFile(String content, boolean[] closed) {
        byte[] data = content.getBytes();
        return (FormFile) Proxy.newProxyInstance(FSeedTest.class.getClassLoader(), new Class[] {FormFile.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getFileSize": return data.length;
                        case "getInputStream": return new ByteArrayInputStream(data) {
                            public void close() {
                                closed[0] = true;
                            }
                        };
                        default: return null;
                    }
                });
    }

    /**
     * getOutputStream returns a stream that copies bytes into body; every other call records its
     * last argument under the method name, so setHeader keeps only the value, and a later call of
     * the same method overwrites it.
     */
    private static HttpServletResponse response(OutputStream body, Map<String, Object> calls) {
        ServletOutputStream out = new ServletOutputStream() {
            public void write(int b) throws IOException {
                body.write(b);
            }
            // ServletOutputStream requires these two; the stream always reports itself ready.
            public boolean isReady() {
                return true;
            }
            public void setWriteListener(WriteListener listener) {
            }
        };
        return (HttpServletResponse) Proxy.newProxyInstance(FSeedTest.class.getClassLoader(),
                new Class[] {HttpServletResponse.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getOutputStream")) {
                        return out;
                    }
                    calls.put(method.getName(), args[args.length - 1]);
                    return null;
                });
    }
}
