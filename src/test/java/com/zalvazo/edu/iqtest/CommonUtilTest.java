package com.zalvazo.edu.iqtest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

	@Test
	public void dateAndTimeLabels() {
		long now = System.currentTimeMillis();
		assertEquals("오늘", CommonUtil.getDate(now));
		assertEquals("어제", CommonUtil.getDate(now - 24L * 60 * 60 * 1000));
		assertEquals("3월 5일", CommonUtil.getDate(new GregorianCalendar(2020, 2, 5, 10, 0).getTimeInMillis()));
		assertEquals("오후 00:30", CommonUtil.getTime(new GregorianCalendar(2020, 2, 5, 12, 30).getTimeInMillis()));
		assertEquals("오전 09:05", CommonUtil.getTime(new GregorianCalendar(2020, 2, 5, 9, 5).getTimeInMillis()));
	}

	@Test
	public void addressAndJsonCleanup() throws Exception {
		assertEquals("서울시 강남구", CommonUtil.getAddressData("대한민국  서울시 강남구"));
		assertEquals("", CommonUtil.getAddressData(null));

		JSONObject place = new JSONObject(
				"{\"addressLines\":[\"대한민국 서울\"],\"phoneNumbers\":[{\"number\":\"02-123-4567\"}]}");
		assertEquals("서울", CommonUtil.getJsonData(place, "addressLines"));
		assertEquals("021234567", CommonUtil.getJsonData(place, "phoneNumbers"));
		assertEquals("0212345", CommonUtil.getJsonData(new JSONObject("{\"phoneNumbers\":[\"02-12345\"]}"), "phoneNumbers"));
		assertEquals("", CommonUtil.getJsonData(place, "name"));
	}

	@Test
	public void distanceLabels() {
		assertEquals("100m 이하", CommonUtil.getDistance(0, 0, 0.0005, 0));
		assertEquals("300m 이하", CommonUtil.getDistance(0, 0, 0.002, 0));
		assertEquals("500m 이하", CommonUtil.getDistance(0, 0, 0.004, 0));
		assertEquals("1km 이하", CommonUtil.getDistance(0, 0, 0.02, 0));
		assertEquals("반경 50m", CommonUtil.getDistance2(0, 0, 0.0005, 0));
		assertEquals("반경 2200m", CommonUtil.getDistance2(0, 0, 0.02, 0));
	}

	@Test
	public void cardStringsParseBack() {
		String item = CommonUtil.getCardDetailItem(2, new String[] { "a", null });
		assertEquals("a\u0005\u0005", item);
		assertArrayEquals(new String[] { "a", "" }, CommonUtil.parseCardDetailItem(item));

		String cards = CommonUtil.getCardData(3, new String[] { "x", null, "z" });
		assertEquals("x\u001e\u001ez\u001e", cards);
		String[] parsed = CommonUtil.parseCardData(cards + "tail");
		assertEquals(CommonUtil.MAX_CARD_NUM, parsed.length);
		assertArrayEquals(new String[] { "x", "", "z", null }, java.util.Arrays.copyOf(parsed, 4));
	}

	@Test
	public void exifDegreesAndRotation() {
		assertEquals(90, CommonUtil.exifOrientationToDegrees(ExifInterface.ORIENTATION_ROTATE_90));
		assertEquals(180, CommonUtil.exifOrientationToDegrees(ExifInterface.ORIENTATION_ROTATE_180));
		assertEquals(270, CommonUtil.exifOrientationToDegrees(ExifInterface.ORIENTATION_ROTATE_270));
		assertEquals(0, CommonUtil.exifOrientationToDegrees(ExifInterface.ORIENTATION_FLIP_HORIZONTAL));

		Bitmap photo = Bitmap.createBitmap(2, 4, Bitmap.Config.ARGB_8888);
		assertSame(photo, CommonUtil.rotate(photo, 0));
		Bitmap turned = CommonUtil.rotate(photo, 90);
		assertEquals(4, turned.getWidth());
		assertEquals(2, turned.getHeight());
		assertTrue(photo.isRecycled());
	}

	@Test
	public void fileNameCarriesTheDate() {
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		assertTrue(CommonUtil.getFileName().matches("babywordcard_" + today + "\\d{6}\\.jpg"));
	}
}
