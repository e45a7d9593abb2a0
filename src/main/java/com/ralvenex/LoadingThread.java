/*
 * Runs on a background thread to fetch an XML update manifest, then reports to the UI side through
 * a Handler. `run` calls `getUpdataInfo`, waits one second, and compares the server version with
 * the one passed to the constructor. `_handler` must be assigned before `start()`, or no message
 * is ever sent.
 */
package com.ralvenex;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.utility.CommonUtility;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;

public class LoadingThread extends Thread {

	private String _currentVersion = null;
	public Handler _handler = null;
	
	public LoadingThread(String sCurrentVersion){
		_currentVersion = sCurrentVersion;
		Log.i("versionname", _currentVersion);
	}
	
	@Override
	public void run() {

		// A null result, from a network or parse error, falls to the 301 branch below, just like
		// an unchanged version.
		UpdataInfo _updataInfo = getUpdataInfo();
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		if (_handler != null) {
			// Plain string inequality, not ordering: with current "1.2", a server "1.3" or "1.1"
			// both send 302, and a server "1.2" sends 301. A manifest without a version tag also
			// sends 301.
			if (_updataInfo != null && _updataInfo.getVersion() != null
					&& !_updataInfo.getVersion().equals(_currentVersion)) {
				Log.i("serverversion", _updataInfo.getVersion());
				Message ob = _handler.obtainMessage();
				ob.what = 302;
				ob.obj = _updataInfo;
				_handler.sendMessage(ob);
			} else {
				Message ob = _handler.obtainMessage();
				ob.what = 301;
				_handler.sendMessage(ob);
			}
		}
	}
	
	private UpdataInfo getUpdataInfo() {
		HttpURLConnection _conn = null;
		InputStream _is = null;
		UpdataInfo _info = null;
		try {
			_conn = (HttpURLConnection) new URL(
					"https://updates.example/bishun/ywad/1/updatebaidu.xml").openConnection();
			// Connecting and reading each get one second, so a slow server ends as an exception
			// and a null result.
			_conn.setConnectTimeout(1000);
			_conn.setReadTimeout(1000);
			_is = _conn.getInputStream();
			// 使用Android自带的XmlPullParser解析XML
			XmlPullParser _parser = Xml.newPullParser();
			_parser.setInput(_is, "utf-8");
			int eventCode = _parser.getEventType();
			_info = new UpdataInfo();
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_TAG:
					if ("version".equals(_parser.getName())) {
						_info.setVersion(_parser.nextText());
					} else if ("url".equals(_parser.getName())) {
						_info.setUrl(_parser.nextText());
					} else if ("description".equals(_parser.getName())) {
						_info.setDescription(_parser.nextText());
					} else if ("isad".equals(_parser.getName())){
						// Any text other than exactly "0" turns the shared flag on. The flag is
						// written as soon as the tag is read, so it stays changed even if a later
						// error makes the method return null.
						if(_parser.nextText().equals("0")){
							CommonUtility.Instance().isAd =false;
						}else{
							CommonUtility.Instance().isAd =true;
						}
					}
					
				default:
					break;
				}
				eventCode = _parser.next();
			}
		} catch (Exception e) {
			// 出错时返回null: a manifest cut off midway reports no update.
			_info = null;
		} finally {
			try {
				if (_conn != null)
					_conn.disconnect();
				if (_is != null)
					_is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return _info;
	}
}
