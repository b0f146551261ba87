/*
 * Builds and serializes DOM documents with the JDK parsers: create a document, add one root, nest
 * children with optional text, then turn the tree into a string; checked configuration and
 * transform errors become IllegalStateException.
 */
package com.melrolix.ntf.util;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 报文XML的生成与输出
 *
 */
public class XmlUtil {

	/**
	 * 新建空文档
	 */
	public static Document createDocument() {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 生成文档的根节点
	 */
	public static Element createRootElement(Document doc, String name) {
		Element root = doc.createElement(name);
		// A DOM document holds a single document element, so a second call on the same document
		// throws a DOMException.
		doc.appendChild(root);
		return root;
	}

	/**
	 * 在parent下生成子节点
	 */
	public static Element createElement(Element parent, String name) {
		// Creating through the parent's owner document keeps the child in the same document; a
		// node from another document could not be appended.
		Element element = parent.getOwnerDocument().createElement(name);
		parent.appendChild(element);
		return element;
	}

	/**
	 * 在parent下生成带文本的子节点，text为null时节点为空
	 */
	public static Element createElement(Element parent, String name, String text) {
		Element element = createElement(parent, name);
		if (text != null) {
			element.setTextContent(text);
		}
		return element;
	}

	/**
	 * 文档转换为XML文本
	 */
	public static String XML2String(Document doc) {
		StringWriter writer = new StringWriter();
		try {
			// No indentation is requested, so child elements follow each other with no whitespace
			// between them.
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(writer));
		} catch (TransformerException e) {
			throw new IllegalStateException(e);
		}
		return writer.toString();
	}
}
