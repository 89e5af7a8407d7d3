// Weex page of the Weex module (ModWeexStyle16Fragment). It reads its options (moduledata, bundleUrl).
module.exports = { title: "ModWeexStyle16" };
