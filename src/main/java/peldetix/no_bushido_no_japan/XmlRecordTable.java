/*
 * Reads an XML pull parser into a list of records. Each element at depth 2 becomes a map from the
 * names of its depth-3 children to their text. getValue reads a field by record index and name,
 * returning "" for a missing name. If parsing fails, the fields gathered so far are saved with
 * error markers, and loaded stays false.
 */
package peldetix.no_bushido_no_japan;

import android.content.res.XmlResourceParser;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * ＸＭＬリソースをレコードの一覧として読み込みます。
 */
public final class XmlRecordTable implements DataTable
{
	private Boolean loaded;
	private ArrayList records;

	public XmlRecordTable()
	{
		this.loaded  = false;
		this.records  = new ArrayList();
	}
	
	/**
	 * 指定したレコード番号と列名をもとに値を取得します。
	 */
	public final String getValue(int rec, String name)
	{
		// rec must be a valid index; ArrayList.get throws for any other value.
		if (!((HashMap) this.records.get(rec)).containsKey(name))
			return "";
		else
			return (String)((HashMap) records.get(rec)).get(name);
	}

	/**
	 * 指定したＸＭＬリソースをロードします。
	 */
	public final void load(XmlResourceParser xml)
	{
		String tag = "";
		HashMap  hm = new HashMap();
		try
		{
			int eventType = xml.getEventType();
			
			// ファイル末尾まで繰返し
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				// 位置情報を判別しアイテムタグの終了を検出
				if (xml.getDepth() == 2)
				{
					if (eventType == XmlPullParser.END_TAG){
						// Example: in <list><item><x>1</x></item></list>, the end of item adds a
						// copy of {x=1}; copying matters because hm is cleared right after.
						records.add(new HashMap(hm));
						hm.clear();
					}
				}
				else if (xml.getDepth() == 3)
				{
					// 項目タグの名前と値を取得
					switch(eventType){
					case XmlPullParser.START_TAG:
						tag = xml.getName();
						break;
					case XmlPullParser.TEXT:
						// 配列へ値を登録
						if (tag.length()>0){	// 値が存在する場合のみ登録
							// The raw text is stored as is; a child name repeated within one item
							// keeps only its last value.
							hm.put(tag, xml.getText());	// タグ名をキーに値を登録
						}
						break;
					case XmlPullParser.END_TAG:
						tag = "";
						break;
					}
				}
				eventType = xml.next();
			}

			// Set only after the whole document has been read without an exception.
			this.loaded  = true;
		}
		catch (XmlPullParserException e){
			Log.d("XML", e.getClass().getName() + ": " + e.getMessage());
			for (StackTraceElement s : e.getStackTrace()){
				Log.d("TRACE",s.toString());
			}
			// Records completed earlier stay; the partial one is added with pointx and pointy set
			// to the error string.
			hm.put("pointx","XmlPullParserException_err");
			hm.put("pointy","XmlPullParserException_err");
			records.add(hm);
		}
		catch (Exception e){
			Log.d("Exception",e.toString());
			hm.put("pointx","Exception_err");
			hm.put("pointy","Exception_err");
			records.add(hm);
		}
	}


}
