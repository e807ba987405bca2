<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<body>
<h1>Back end</h1>
</body>
</html>
