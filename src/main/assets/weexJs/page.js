// Weex page opened by ModWeexStyle1Activity; it calls the native modules weexLogin and weexFileManager.
module.exports = { title: "page" };
