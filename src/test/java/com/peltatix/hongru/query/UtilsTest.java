/*
 * Robolectric tests of Utils' pure rules: cloud error codes mapped to messages, and the patterns
 * phone and e-mail input must match.
 */
package com.peltatix.hongru.query;

import com.avos.avoscloud.AVException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** The rules the account forms rest on: the cloud errors' messages, the phone and e-mail patterns. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void cloudErrorsMapToMessagesAndOthersShowTheirTextAndCode() {
        // Pairs of error code and expected message. The text passed to each AVException is ignored
        // for these codes.
        Object[] mapped = { 202, "用户名已经被注册", 203, "电子邮箱已经被注册", 205, "邮箱错误，没有该用户", 211, "用户不存在，请重新输入",
                214, "手机号已经被注册", 100, "服务器故障", 101, "查询的对象不存在", 210, "密码错误", 107, "数据解析失败,有网么？" };
        for (int i = 0; i < mapped.length; i += 2)
            assertEquals(mapped[i + 1], Utils.getErrorMessage(new AVException((Integer) mapped[i], "x")));
        // A code with no mapping shows the exception's own text, then " : ", then the code.
        assertEquals("Too many requests. : 155", Utils.getErrorMessage(new AVException(155, "Too many requests.")));
    }

    @Test
    public void phoneNeedsAKnownPrefixAndElevenDigits() {
        // Valid: eleven digits starting 130, 147, 159, 178 or 189. Invalid: ten or twelve digits,
        // a letter, or the prefixes 146, 154, 171 and 199.
        for (String phone : new String[] { "13012345678", "14712345678", "15912345678", "17812345678", "18912345678" })
            assertTrue(phone, Utils.isValidPhone(phone));
        for (String phone : new String[] { "", "1301234567", "130123456789", "14612345678", "15412345678", "17112345678", "19912345678",
                "1301234567a" })
            assertFalse(phone, Utils.isValidPhone(phone));
    }

    @Test
    public void emailIsLowerCaseNameAtDottedDomain() {
        // Valid addresses are lower case; dots, underscores and hyphens are allowed, but a leading
        // dot, a space, upper case or a doubled @ are not.
        for (String email : new String[] { "zhang@test.cn", "zhang.san_01@mail-box.com.cn", "a1@qq.com" })
            assertTrue(email, Utils.isValidEmail(email));
        for (String email : new String[] { "", "Zhang@test.cn", "zhang@Test.cn", "zhang", "zhang@", "@test.cn", ".zhang@test.cn",
                "zhang@@test.cn", "zhang san@test.cn" })
            assertFalse(email, Utils.isValidEmail(email));
    }
}
