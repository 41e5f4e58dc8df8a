// Opens the note of a reference in place and closes it again on a second click.
document.addEventListener('click', function (e) {
  var a = e.target.closest && e.target.closest('a.w3-noteref');
  if (!a) return;
  var note = document.getElementById(a.getAttribute('href').substring(1));
  if (note) { note.style.display = note.style.display === 'block' ? 'none' : 'block'; e.preventDefault(); }
});
