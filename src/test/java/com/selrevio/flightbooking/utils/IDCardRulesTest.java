package com.selrevio.flightbooking.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;

import org.junit.Test;

/** 身份证号码（有效性、出生日期、性别）与乘机人姓名的规则 */
public class IDCardRulesTest {

	private final IdcardValidator validator = new IdcardValidator();

	private String birth(String id) {
		return new SimpleDateFormat("yyyyMMdd").format(validator.getBirth(id));
	}

	@Test
	public void validNumbersGiveTheirBirthDateAndSex() {
		assertEquals("19900307", birth("110101199003071233"));
		assertEquals(0, IDCardUtils.checkSexByID("110101199003071233"));
		assertEquals("19491231", birth("11010519491231002x")); // 小写 x 也可
		assertEquals(1, IDCardUtils.checkSexByID("11010519491231002X"));
		assertEquals("19850624", birth("440301850624241")); // 15 位：年份补 19，末位定性别
		assertEquals(0, IDCardUtils.checkSexByID("440301850624241"));
		assertEquals(1, IDCardUtils.checkSexByID("440301850624242"));
	}

	@Test
	public void invalidNumbersHaveNoBirthDate() {
		assertNull(validator.getBirth("110101199003071234")); // 校验码错
		assertNull(validator.getBirth("990101199003071237")); // 没有 99 省
		assertNull(validator.getBirth("110101199002301236")); // 2 月 30 日
		assertNull(validator.getBirth("110101209901011239")); // 未来的日期
		assertNull(validator.getBirth("1101011990030712")); // 16 位
		assertNull(validator.getBirth("11010119900307123A"));
	}

	@Test
	public void passengerNamesFollowTheRules() {
		for (String ok : new String[] { "张伟", "王yan", "阿依·古丽", "SMITH/JOHN PAUL", "Li/Lei" })
			assertTrue(ok, IDCardUtils.checkTPName(ok));
		for (String bad : new String[] { "", "张", "yan王", "张3", "张·", "Zhang Wei", "SMITH/", "张伟!",
				"张伟伟伟伟伟伟伟伟伟伟伟伟伟伟伟伟伟伟伟伟伟伟伟伟伟伟伟伟伟伟" })
			assertFalse(bad, IDCardUtils.checkTPName(bad));
	}
}
