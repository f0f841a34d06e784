/*
 * Downloads XML feeds from a URL and turns them into model objects with the DOM parser.
 * parseCommonNewsDb walks every item element of a news feed. It builds an ItemModel from the
 * title, pubDate, link and content:encoded elements and the optional media thumbnail and content
 * image. It also writes each item as a row through the given DatabaseOffline. parseliveScore reads
 * only the first story element, plus the first innings element of the document, into a single
 * ScoreData.
 */
package com.weldazo.mobile.apk.jagran.parser;

import com.weldazo.mobile.apk.jagran.db.DatabaseOffline;
import com.weldazo.mobile.apk.jagran.model.ItemModel;
import com.weldazo.mobile.apk.jagran.model.ScoreData;

import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XMLParser {

	/**
	 * Reformats a feed date for display; convertNew is used for every pubDate read by the news
	 * parser.
	 */
	static String convertNew(String date_in) {

		Date date = null;

		// Month names are matched in the default locale, and parse reads from the start of the
		// string and ignores trailing text. For example, "05 Mar 2014 10:15:00 +0530" parses as
		// 10:15 GMT with the offset ignored, while "Wed, 05 Mar 2014 ..." fails and is returned
		// unchanged.
		SimpleDateFormat format = new SimpleDateFormat(
				"dd MMM yyyy HH:mm:ss");
		// The clock fields of the input are read as GMT, whatever the device's time zone is.
		Calendar cal = Calendar.getInstance(new SimpleTimeZone(0, "GMT"));

		format.setCalendar(cal);
		try {
			date = format.parse(date_in);
		} catch (ParseException e) {
			e.printStackTrace();
			// A date in another form is kept as the feed gives it.
			return date_in;
		}
		// Date.toString renders the date in the default time zone as "EEE MMM dd HH:mm:ss zzz
		// yyyy". The replace removes the zone text only when that zone's name is literally
		// GMT+05:30.
		return date.toString().replace("GMT+05:30", "");
	}

	/**
	 * Fetches cat_url and returns one ItemModel per item element, in document order, storing each
	 * item under category cat. If any item fails, rows for earlier items have already been
	 * inserted, and the exception is printed and rethrown.
	 */
	public static List<ItemModel> parseCommonNewsDb(String cat_url,DatabaseOffline database,String cat)
			throws Exception {
		try {

			List<ItemModel> itemModelList;
			URL url = new URL(cat_url);
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc;
			// try-with-resources closes the stream whether parsing succeeds or throws.
			try (InputStream in = url.openStream()) {
				doc = db.parse(new InputSource(in));
			}
			// normalize merges adjacent text nodes, so each child index used below points to a
			// whole text run.
			doc.getDocumentElement().normalize();

			itemModelList = new ArrayList<>();
			NodeList nodeList = doc.getElementsByTagName("item");

			for (int j = 0; j < nodeList.getLength(); j++) {

				ItemModel itemModel = new ItemModel();

				Node node = nodeList.item(j);

				Element fstElmnt = (Element) node;

				// //// title

				NodeList nameList = fstElmnt.getElementsByTagName("title");

				Element nameElement = (Element) nameList.item(0);

				// The text is read from the second child node, item(1). A layout such as a
				// whitespace text node followed by a CDATA section puts the text there. A title,
				// pubDate, link or content:encoded element with fewer than two children, or a
				// missing one, throws NullPointerException and ends the whole feed.
				nameList = nameElement.getChildNodes();

				itemModel.setTitle(nameList.item(1).getNodeValue()
						.trim());
				String title=nameList.item(1).getNodeValue()
						.trim();
				
				
				// ////////////////////// publicationDate
				
				String date;
				NodeList nameList1 = fstElmnt
						.getElementsByTagName("pubDate");

				Element nameElement1 = (Element) nameList1.item(0);

				nameList1 = nameElement1.getChildNodes();

				// The converted date, not the raw one, goes to both the model and the database
				// row.
				date=convertNew(nameList1.item(1).getNodeValue().trim());
				
				
				

				itemModel.setPublishDate(date);
				
				
				String thumbnail;

				// ////////////////////////// thumbnail URL

				NodeList nameList2 = fstElmnt
						.getElementsByTagName("media:thumbnail");

				Element nameElement2 = (Element) nameList2.item(0);

				// With no thumbnail, the model gets null but the database row gets the marker
				// string "noimage".
				if (nameElement2 == null) {

					itemModel.setThumbNailPath(null);
					thumbnail="noimage";
					
				} else {
					nameList2 = nameElement2.getChildNodes();

					itemModel.setThumbNailPath(nameElement2
							.getAttribute("url").trim());
					
					thumbnail=nameElement2
							.getAttribute("url").trim();

				}

				// /// author

				NodeList nameList3 = fstElmnt
						.getElementsByTagName("link");

				// The link text is stored as the model's author, but it goes into the link
				// argument of the database row.
				Element nameElement3 = (Element) nameList3.item(0);

				nameList3 = nameElement3.getChildNodes();
				
				String link=nameList3.item(1)
				.getNodeValue().trim();

				itemModel.setAuthor(nameList3.item(1)
						.getNodeValue().trim());

				// /////body ////////

				NodeList nameList4 = fstElmnt
						.getElementsByTagName("content:encoded");

				Element nameElement4 = (Element) nameList4.item(0);

				nameList4 = nameElement4.getChildNodes();

				itemModel.setBody(nameList4.item(1)
						.getNodeValue().trim());
				
				
				
				// The model keeps the full body, while the database gets this copy with every
				// empty relatedArticle paragraph removed; the pattern contains no regex
				// metacharacters, so it matches literally.
				String summary=nameList4.item(1)
				.getNodeValue().trim().replaceAll("<p id=\"relatedArticle\">&nbsp;</p>", "");

				String img;

				NodeList nameList5 = fstElmnt
						.getElementsByTagName("media:content");

				Element nameElement5 = (Element) nameList5.item(0);

				// Same rule as the thumbnail: null on the model, "noimage" in the row.
				if (nameElement5 == null) {

					itemModel.setBodyImage(null);
					img="noimage";

				} else {

					nameList5 = nameElement5.getChildNodes();

					
					itemModel.setBodyImage(nameElement5
							.getAttribute("url").trim());
					img=nameElement5.getAttribute("url").trim();
					
				

				}

				itemModelList.add(itemModel);
				
				// Each item is written as soon as it is built, not after the whole feed has
				// parsed.
				database.insertRow(cat, title, date, summary, img, thumbnail, link);
			}
			return itemModelList;

		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
	}

	/**
	 * Always returns a list of exactly one ScoreData when it returns at all. A feed without a
	 * story element, or one missing any element read below, throws instead of giving an empty
	 * list.
	 */
	public static List<ScoreData> parseliveScore(String scoreUrl)
			throws Exception {
		
		
		
		try {

			List<ScoreData> scoreList;
			URL url = new URL(scoreUrl);
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc;
			try (InputStream in = url.openStream()) {
				doc = db.parse(new InputSource(in));
			}
			doc.getDocumentElement().normalize();

			scoreList = new ArrayList<ScoreData>();
			NodeList nodeList = doc.getElementsByTagName("story");

			
				ScoreData scoreData = new ScoreData();

				Node node = nodeList.item(0);

				Element fstElmnt = (Element) node;
		    
		    	// Any status other than the exact text "false" counts as live, including a missing
		    	// attribute, for which getAttribute returns an empty string.
		    	String status = fstElmnt.getAttribute("status");
		    if(status.equals("false"))
		    {
		    	scoreData.setIslive(false);
		    }
		    else
		    {
		    
			        scoreData.setIslive(true);
			    
			    }
				// //// match

				NodeList nameList = fstElmnt
						.getElementsByTagName("match");

				Element nameElement = (Element) nameList.item(0);
				nameList = nameElement.getChildNodes();
				
               String match;
				
				// Unlike the news parser, this reads the first child. A childless element gives
				// "nodata", but the element itself must exist or the getChildNodes call above
				// throws.
				if(nameList.item(0)==null)
				{
					match="nodata";	
				}
				else
				{
					
					// match is not stored on its own. It is appended in parentheses to the series
					// and to the result: series "Cup" and match "Final" give "Cup(Final)".
					match=nameList.item(0)
							.getNodeValue().trim();
				}
				
				// //// match type

				NodeList nameList2 = fstElmnt
						.getElementsByTagName("series");

				Element nameElement2 = (Element) nameList2.item(0);
				nameList2 = nameElement2.getChildNodes();
				
				
				
				
				if(nameList2.item(0)==null)
				{
					scoreData.setMatchtype("nodata");	
				}
				else
				{
					
					scoreData.setMatchtype(nameList2.item(0)
							.getNodeValue().trim()+"("+match+")");		
				}

				// ////////////////////// match status

				
				NodeList nameList8 = fstElmnt
						.getElementsByTagName("match_status");

				Element nameElement8 = (Element) nameList8.item(0);

				nameList8 = nameElement8.getChildNodes();
				
				if(nameList8.item(0)==null)
				{
					scoreData.setMatch_status("nodata");	
				}
				else
				{
					
					// The only text in this method stored without trim.
					scoreData.setMatch_status(nameList8.item(0)
							.getNodeValue());	
				}
				
				
				NodeList nameList9 = fstElmnt
						.getElementsByTagName("match_result");

				Element nameElement9 = (Element) nameList9.item(0);

				nameList9 = nameElement9.getChildNodes();
				
				if(nameList9.item(0)==null)
				{
					scoreData.setMatch_result("nodata");	
				}
				else
				{
					
					scoreData.setMatch_result(nameList9.item(0)
							.getNodeValue().trim()+"("+match+")");	
				}

				// ////////////////first team

				NodeList nameList3 = fstElmnt
						.getElementsByTagName("team1_name_hn");

				Element nameElement3 = (Element) nameList3.item(0);

				nameList3 = nameElement3.getChildNodes();

				if(nameList3.item(0)==null)
				{
					scoreData.setFirst_team("nodata");	
				}
				else
				{
					
					scoreData.setFirst_team(nameList3.item(0)
							.getNodeValue().trim());	
				}

				// //////////////second team
				
				NodeList nameList4 = fstElmnt
						.getElementsByTagName("team2_name_hn");

				Element nameElement4 = (Element) nameList4.item(0);

				nameList4 = nameElement4.getChildNodes();
				
				if(nameList4.item(0)==null)
				{
					scoreData.setSecond_team("nodata");	
				}
				else
				{
					
					scoreData.setSecond_team(nameList4.item(0)
							.getNodeValue().trim());	
				}

				
				// ////////////////first player

				NodeList nameList6 = fstElmnt
						.getElementsByTagName("player1");

				Element nameElement6 = (Element) nameList6.item(0);

				nameList6 = nameElement6.getChildNodes();

				if(nameList6.item(0)==null)
				{
					scoreData.setFirst_player("nodata");	
				}
				else
				{
					
					scoreData.setFirst_player(nameList6.item(0)
							.getNodeValue().trim());	
				}

				// //////////////second player
				
				NodeList nameList7 = fstElmnt
						.getElementsByTagName("player2");

				Element nameElement7 = (Element) nameList7.item(0);

				nameList7 = nameElement7.getChildNodes();
				
				if(nameList7.item(0)==null)
				{
					scoreData.setSecond_player("nodata");	
				}
				else
				{
					
					scoreData.setSecond_player(nameList7.item(0)
							.getNodeValue().trim());	
				}

				
				
				
				// Searched in the whole document rather than under the story, so the first innings
				// element anywhere in the feed is used.
				NodeList nodeList2 = doc.getElementsByTagName("innings");

				Node node2 = nodeList2.item(0);

				Element fstElmntI1 = (Element) node2;

				// //// first inning

				NodeList nameListI1 = fstElmntI1
						.getElementsByTagName("inning1_score");

				Element nameElementI1 = (Element) nameListI1.item(0);

				nameListI1 = nameElementI1.getChildNodes();

				
				if(nameListI1.item(0)==null)
				{
					scoreData.setFirst_inning("nodata");	
				}
				else
				{
					
					scoreData.setFirst_inning(nameListI1.item(0)
							.getNodeValue().trim());	
				}
				
				

				// //// second inning

				NodeList nameListI2 = fstElmntI1
						.getElementsByTagName("inning2_score");
				
				Element nameElementI2 = (Element) nameListI2.item(0);

				nameListI2 = nameElementI2.getChildNodes();

				
				if(nameListI2.item(0)==null)
				{
					scoreData.setSecond_inning("nodata");	
				}
				else
				{
					
					scoreData.setSecond_inning(nameListI2.item(0)
							.getNodeValue().trim());	
				}

				scoreList.add(scoreData);
			
			return scoreList;

		} catch (Exception ex) {
			// Rethrown unchanged and, unlike the news parser, without printing the stack trace.
			throw ex;
		}
	}

}
