/*
 * Finds enum constants implementing EnumInterface by numeric id or by text label, with variants
 * that fall back from one key to the other. It also writes an enum's label into a JSONObject. Each
 * lookup scans getEnumConstants() in declaration order and throws IllegalArgumentException when
 * nothing matches.
 */
package com.serenegiant.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class IEnum {

	public static interface EnumInterface {
	    public abstract int id();
	    public abstract String label();
	    public abstract String name();
	    public abstract int ordinal();
	}
	
	public static interface EnumInterfaceEx extends EnumInterface {
	    public abstract void put(final JSONObject payload) throws JSONException;

		public abstract void put(final String key, final JSONObject payload) throws JSONException;
	}
	
	/**
	 * TIPS:
	 * 抛出IllegalArgumentException需要自行用try包围
	 */
	public static <E extends EnumInterface> E as(final Class<E> enumClazz, final int id) throws IllegalArgumentException {
		// The first declared constant with a matching id wins.
		for (final E e : enumClazz.getEnumConstants())
			if (e.id() == id) return e;
		throw new IllegalArgumentException();
	}
	
	/**
	 * 按字面量取得实例
	 * @param enumClazz EnumInterface实装クラス
	 * @param label 字面量
	 * @return enumClazzのあらわす型のインスタンス
	 * @throws IllegalArgumentException 相応の実装が見つからなかった場合 ロカールに依存
	 */
	public static <E extends EnumInterface> E as(final Class<E> enumClazz, final String label) throws IllegalArgumentException {
		// A null or empty label throws at once. The label match ignores case; the second pass is a
		// prefix match on the name, so "REDDISH" finds RED when no label equals it.
		if (!TextUtils.isEmpty(label)) {
			for (final E e : enumClazz.getEnumConstants())
				if (label.equalsIgnoreCase(e.label())) return e;
			for (final E e : enumClazz.getEnumConstants())
				if (label.toUpperCase().startsWith(e.name().toUpperCase())) return e;
		}
		throw new IllegalArgumentException();
	}
	
	/**
	 * 按ID取得实例，万一失败时按字面量取得测试
	 * @param enumClazz EnumInterface実装クラス
	 * @param id ID
	 * @param label 字面量
	 * @return enumClazzのあらわす型のインスタンス
	 * @throws IllegalArgumentException 相応の実装が見つからなかった場合 ロカールに依存
	 */
	public static <E extends EnumInterface> E as(final Class<E> enumClazz, final int id, final String label) throws IllegalArgumentException {
		try {
			// Only when no id matches is the label tried, and its exception propagates to the
			// caller.
			return as(enumClazz, id);
		} catch (final IllegalArgumentException e) {
			return as(enumClazz, label);
		}
	}
	
	/**
	 * 按字面量取得实例，万一失败时按ID取得
	 * @param enumClazz EnumInterface实装クラス
	 * @param label 字面量
	 * @param id ID
	 * @return enumClazzのあらわす型のインスタンス
	 * @throws IllegalArgumentException 相応の実装が見つからなかった場合 ロカールに依存
	 */
	public static <E extends EnumInterface> E as(final Class<E> enumClazz, final String label, final int id) throws IllegalArgumentException {
		try {
			return as(enumClazz, label);
		} catch (final IllegalArgumentException e) {
			return as(enumClazz, id);
		}
	}
	
	/**
	 * Strips a leading enum name plus one separator character, e.g. constant FOO turns "foo_bar"
	 * into "bar" and "FOO" into "". A later matching constant overwrites the result. Returns null
	 * when v is empty or nothing matches.
	 */
	public static <E extends EnumInterface> String identity(final Class<E> enumClazz, final String v) {
		String result = null;
		if (!TextUtils.isEmpty(v)) {
			final String vu = v.toUpperCase();
			for (final E e : enumClazz.getEnumConstants())
				if (vu.startsWith(e.name().toUpperCase())) result = v.substring(Math.min(e.name().length() + 1, v.length()));
		}
		return result;
	}

	public static JSONObject put(final JSONObject payload, final String key, final EnumInterface v) throws JSONException {
		// Stores the label, so as(enumClazz, label) reads it back.
		payload.put(key, v.label());
		return payload;
	}
	
}
