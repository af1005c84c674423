<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true"
	import="com.alibaba.fastjson.JSONArray,com.alibaba.fastjson.JSONObject,org.springframework.web.util.HtmlUtils"%>
<%-- 待流转人员选择页：mapsList 为人员树（JSON），根节点及其下的人员，每人一个复选框，值为人员id --%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>选择待流转人员</title>
</head>
<body>
<form>
<%
	String mapsList = (String) request.getAttribute("mapsList");
	if (mapsList == null) {
%>
	<p>没有可选的待流转人员。</p>
<%
	} else {
		for (Object each : JSONArray.parseArray(mapsList)) {
			JSONObject root = (JSONObject) each;
			JSONArray persons = root.getJSONArray("children");
%>
	<fieldset>
		<legend><%= HtmlUtils.htmlEscape(root.getString("text")) %></legend>
<%
			for (int i = 0; persons != null && i < persons.size(); i++) {
				JSONObject person = persons.getJSONObject(i);
%>
		<label><input type="checkbox" name="personId" value="<%= HtmlUtils.htmlEscape(person.getString("id")) %>"><%= HtmlUtils.htmlEscape(person.getString("text")) %></label><br>
<%
			}
%>
	</fieldset>
<%
		}
	}
%>
</form>
</body>
</html>
