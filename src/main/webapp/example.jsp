<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<html>
<body>
<p>Value: <bean:write name="value" scope="request" ignore="true"/></p>
<p>Users online: <bean:write name="online" scope="request"/></p>
</body>
</html>
